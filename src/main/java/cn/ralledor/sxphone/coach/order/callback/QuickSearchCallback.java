/*
 * Wraps the member order-list query in a ParseCallback that shows a progress text and passes the
 * reply to orderApi.parseOrderList with the handler.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 会员订单列表
 */
class QuickSearchCallback extends ParseCallback {

    QuickSearchCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在查询订单", s -> orderApi.parseOrderList(s, handler));
    }
}

/*
 * Wraps the unfinished-order query in a ParseCallback that shows a progress text and passes the
 * reply to orderApi.parseOrderInfo.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 未完成订单
 */
class UnfinishedOrdersCallback extends ParseCallback {

    UnfinishedOrdersCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在查询未完成订单", s -> orderApi.parseOrderInfo(s));
    }
}

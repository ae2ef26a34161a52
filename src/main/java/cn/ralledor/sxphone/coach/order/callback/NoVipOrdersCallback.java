/*
 * Wraps the non-member order lookup in a ParseCallback that shows a progress text and passes the
 * reply to orderApi.parseSingleOrder with the handler.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 非会员按手机号和订单号查询订单
 */
class NoVipOrdersCallback extends ParseCallback {

    NoVipOrdersCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在查询订单", s -> orderApi.parseSingleOrder(s, handler));
    }
}

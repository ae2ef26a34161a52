/*
 * Wraps the load of orders awaiting review in a ParseCallback that shows a progress text and
 * passes the reply to orderApi.parseAssessmentOrders.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 待评价订单列表
 */
class OrderDetailCallback extends ParseCallback {

    OrderDetailCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在加载", s -> orderApi.parseAssessmentOrders(s));
    }
}

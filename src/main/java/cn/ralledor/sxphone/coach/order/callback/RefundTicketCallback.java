/*
 * Wraps the refund submission in a ParseCallback that shows a progress text and passes the reply
 * to orderApi.parseRefundResult.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 退票结果
 */
class RefundTicketCallback extends ParseCallback {

    RefundTicketCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在退票", s -> orderApi.parseRefundResult(s));
    }
}

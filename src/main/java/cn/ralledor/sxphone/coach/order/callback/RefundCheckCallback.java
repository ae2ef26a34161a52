/*
 * Wraps the refund-condition check in a ParseCallback that shows a progress text and passes the
 * reply to orderApi.parseRefundInfo.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 退票条件校验
 */
class RefundCheckCallback extends ParseCallback {

    RefundCheckCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在校验退票条件", s -> orderApi.parseRefundInfo(s));
    }
}

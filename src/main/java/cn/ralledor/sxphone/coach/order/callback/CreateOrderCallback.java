/*
 * Wraps order submission in a ParseCallback that shows a progress text and hands the reply to
 * orderApi.parseSubmitResult together with the handler.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 提交订单, 结果为订单
 */
class CreateOrderCallback extends ParseCallback {

    CreateOrderCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在提交订单", s -> orderApi.parseSubmitResult(s, handler));
    }
}

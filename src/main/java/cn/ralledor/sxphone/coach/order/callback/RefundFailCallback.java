/*
 * Wraps a refund request: start and finish bracket it through orderApi, a finish without a reply
 * also shows the network error, and reply text is routed to orderApi.handleJsonResult with codes 3
 * and 4.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

/**
 * 退票失败处理: message 和 success 俱在为成功(what 3), 否则错误数组(what 4)。
 */
class RefundFailCallback implements StatusListener {
    final OrderApi orderApi;
    final Handler handler;
    String loadingMessage = "正在处理";

    RefundFailCallback(OrderApi orderApi, Handler handler) {
        this.orderApi = orderApi;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        // The same loadingMessage is passed to the opening call and to both closing calls.
        orderApi.sendFailure(handler, loadingMessage);
    }

    @Override
    public void onFinish() {
        orderApi.sendSuccess(handler, loadingMessage);
        orderApi.showNetworkError();
    }

    @Override
    public void onFailure(String string) {
        orderApi.sendSuccess(handler, loadingMessage);
        orderApi.handleJsonResult(handler, string, 3, 4);
    }
}

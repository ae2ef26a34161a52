/*
 * Turns the reply to PayApi.cancelOrderByNo into loading updates and Handler messages; the
 * sendFailure call in onStart is matched by sendSuccess in both end callbacks.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class CancelPayCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    CancelPayCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "取消中";
    }

    @Override
    public void onFinish() {
        // The handler is used without a null check, unlike DefaultRequestCallback, so callers must
        // pass one.
        payApi.sendSuccess(handler, loadingMessage);
        payApi.showNetworkError();
    }

    @Override
    public void onFailure(String string) {
        payApi.sendSuccess(handler, loadingMessage);
        payApi.handleJsonResult(handler, string, 3, 4);
    }

    @Override
    public void onStart() {
        payApi.sendFailure(handler, loadingMessage);
    }
}

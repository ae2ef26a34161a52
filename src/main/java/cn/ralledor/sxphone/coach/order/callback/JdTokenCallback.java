/*
 * Logs the reply to the JD token request made by PayApi.queryJdToken and, whether or not reply
 * text arrives, sends empty message 16 so the caller continues the same way.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StatusListener;

class JdTokenCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;

    JdTokenCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        Logger.debug("payserver", "callbackJDtoken:noDataHanle");
        // Needs a non-null handler; nothing is shown before the request.
        handler.sendEmptyMessage(16);
    }

    @Override
    public void onFailure(String string) {
        Logger.debug("payserver", "callbackJDtoken:netSuccessHanle" + string);
        handler.sendEmptyMessage(16);
    }

}

/*
 * Handles the reply to PayApi.cancelOrder: a reply whose success flag is true becomes message 3,
 * and anything else, including text that isn't a JSON object, goes to handleArrayResult with code
 * 4.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class OrderExpiredCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    OrderExpiredCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "订单已超时";
    }

    @Override
    public void onFinish() {
        payApi.sendSuccess(handler, loadingMessage);
        // With no reply text, code 4 is sent directly, without showNetworkError.
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onFailure(String string) {
        payApi.sendSuccess(handler, loadingMessage);
        try {
            JSONObject json = new JSONObject(string);
            // The value is discarded, but a missing message key throws and sends the reply to the
            // catch branch.
            json.getString("message");
            if (json.getBoolean("success")) {
                handler.sendEmptyMessage(3);
            } else {
                payApi.handleArrayResult(handler, string, 4);
            }
        } catch (JSONException e) {
            payApi.handleArrayResult(handler, string, 4);
        }
    }

    @Override
    public void onStart() {
        payApi.sendFailure(handler, loadingMessage);
    }
}

/*
 * Interprets one checkTicketResult reply: no reply text sends 12, a data status of 3 sends 13 with
 * a null obj, and any other status or an unreadable reply sends 14.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultPollCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    PayResultPollCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "等待支付结果反馈";
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(12);
    }

    @Override
    public void onFailure(String string) {
        // Every parenthesis is removed, not just a wrapping pair, so a reply like ({...}) becomes
        // {...}; parentheses inside values are lost too.
        String json = string.replace("(", "");
        json = json.replace(")", "");
        try {
            JSONObject result = new JSONObject(json);
            // data holds a JSON object encoded as a string, so it is parsed a second time.
            JSONObject data = new JSONObject(result.getString("data"));

            int state = data.getInt("status");
            if (state != 3) {
                handler.sendEmptyMessage(14);
            } else {
                Message message = Message.obtain();
                message.what = 13;
                message.obj = null;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            // The stripped text, not the original reply, is what reaches handleArrayResult.
            String msg = payApi.handleArrayResult(handler, json, 14);
            MyApplication.showToast(msg);
        }
    }

}

/*
 * Handles the reply to the createPhoneParam request made by submitPhoneGateway and
 * submitPhoneCoupon: the reply's param string goes out as message 9, and any reply it can't read
 * becomes code 10 with a toast.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONObject;

class PayParamCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    PayParamCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "订单正在申请支付中,请稍候...";
    }

    @Override
    public void onStart() {
        payApi.sendFailure(handler, loadingMessage);
    }

    @Override
    public void onFinish() {
        payApi.sendSuccess(handler, loadingMessage);
        payApi.showNetworkError();
    }

    @Override
    public void onFailure(String string) {
        // The raw reply is logged before the cancelled check, so even dropped replies appear in
        // the log.
        Log.i("pay", string);
        if (payApi.httpClient.isCancelled()) {
            return;
        }
        payApi.sendSuccess(handler, loadingMessage);
        try {
            JSONObject result = new JSONObject(string);
            String param = result.getString("param");
            Message message = Message.obtain();
            message.what = 9;
            message.obj = param;
            handler.sendMessage(message);
        } catch (Exception e) {
            String msg = payApi.handleArrayResult(handler, string, 10);
            MyApplication.showToast(msg);
        }
    }
}

/*
 * Converts the createPhonePayGateways reply, a JSON array, into a list of WayOfPay sent as message
 * 3; replies Gson can't read become code 5 with a toast.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.StatusListener;

import com.google.gson.Gson;

import java.util.ArrayList;

class PayWayListCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    PayWayListCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "加载支付信息";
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
        // sendSuccess runs before parsing, so it is sent for both outcomes.
        payApi.sendSuccess(handler, loadingMessage);
        try {
            Gson gson = new Gson();
            // WayOfPayTypeToken carries the List<WayOfPay> element type that Gson needs at
            // runtime.
            ArrayList<WayOfPay> list = gson.fromJson(string, new WayOfPayTypeToken(this).getType());
            Message message = Message.obtain();
            message.what = 3;
            message.obj = list;
            handler.sendMessage(message);
        } catch (Exception e) {
            String msg = payApi.handleArrayResult(handler, string, 5);
            MyApplication.showToast(msg);
        }
    }
}

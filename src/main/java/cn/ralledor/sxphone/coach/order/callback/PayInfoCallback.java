/*
 * Parses the queryUnfinishedPayOrder reply into a PayUnfinishOrder sent as message 3, and may
 * repoint ApiUrls.serverUrl at the order's host for later ticket calls.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.order.bean.PayUnfinishOrder;
import cn.ralledor.sxphone.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    PayInfoCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "获取支付信息";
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
        // A cancelled executor drops the reply before sendSuccess.
        if (payApi.httpClient.isCancelled()) {
            return;
        }
        payApi.sendSuccess(handler, loadingMessage);
        try {
            JSONObject json = new JSONObject(string);
            PayUnfinishOrder payUnfinishOrder = new PayUnfinishOrder();
            if (json.has("isEffective"))
                payUnfinishOrder.setIsEffective(json.getString("isEffective"));
            if (json.has("amount")) payUnfinishOrder.setAmount(json.getString("amount"));
            // remaintime, netname and netaddress are required; a missing one throws into the code
            // 4 branch with a toast.
            payUnfinishOrder.setRemainTime(json.getString("remaintime"));
            String netname = json.getString("netname");
            if (netname == null || netname.equals("")) {
                netname = ServerConfig.host;
            }
            payUnfinishOrder.setNetName(netname);
            String url = netname;
            if (url.indexOf("://") <= -1) url = "https://" + url;
            url += "/";
            // Only a result over 15 characters that differs from serverUrl replaces it, so the
            // 12-character case keeps the old address; a netname ending in a slash yields // and
            // loses one.
            if (url.length()>15&&!ApiUrls.serverUrl.equals(url)){
                if (url.substring(url.length()-2).equals("//"))
                    url=url.substring(0,url.length()-1);
                ApiUrls.serverUrl=url;
            }

            // Read after serverUrl may have changed, so a reply missing netaddress still repoints
            // it before reporting code 4.
            payUnfinishOrder.setNetAddress(json.getString("netaddress"));

            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = payUnfinishOrder;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            String msg = payApi.handleArrayResult(handler, string, 4);
            MyApplication.showToast(msg);
        }
    }

}

/*
 * Launches and follows up payment for OrderPaySelectedActivity after the server returns payment
 * data. startPay chooses a launcher by activity.PAYTYPESELECTED and passes it the data. Launch
 * errors are reported to the activity handler with message code 8. Results reported by the payment
 * SDKs, including the success callback used for type 9, go back to the server through
 * activity.ps.dealPhoneResult. Final outcomes open PayResultActivity with "Return" code 0, 1, 2 or
 * 3 and finish the activity.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.bean.CcbPayInfo;
import cn.ralledor.sxphone.ccbpay.CcbPayLauncher;
import cn.ralledor.sxphone.coach.order.callback.OrderStatusCallback;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.pay.AlipayPayer;

import com.unionpay.UPPayAssistEx;
import com.wangyin.wepay.TradeInfo;
import com.wangyin.wepay.WePay;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class PaySelectedCallback extends OrderStatusCallback {


    final OrderPaySelectedActivity activity;

    PaySelectedCallback(OrderPaySelectedActivity orderPaySelectedActivity) {
        this.activity = orderPaySelectedActivity;
    }

    @Override
    public void onPayResult(String result) {
        // The raw result text is sent with the chosen pay type id and the order number; the
        // server's verdict arrives later on activity.handler.
        activity.ps.dealPhoneResult(activity.payTypeId + "", activity.orders.getOrderno(), result, (Handler) activity.handler);
    }

    @Override
    protected void onRequestStart(String v) {
        activity.progressDialog.show(v);
    }

    @Override
    protected void onRequestEnd(String v) {
        try {
            activity.progressDialog.dismiss(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String data) {
        // Empty or null messages are dropped instead of showing a blank toast.
        if (!StringUtils.isEmptyOrNull(data)) {
            MyApplication.showToast(data);
        }
    }

    @Override
    public void startPay(String data) {
        // Prints an empty line to standard output before dispatching.
        System.out.println();

        // PAYTYPESELECTED is set from the tapped list item's trade name in
        // PayTypeItemClickListener, so it must be chosen before this runs; unmatched values do
        // nothing.
        switch (activity.PAYTYPESELECTED) {
            case 1:
                AlipayPayer alipayPayer = new AlipayPayer();
                try {
                    // The data is URL-decoded as UTF-8 first; a decoding or payer exception
                    // becomes message 8 on the activity handler.
                    alipayPayer.pay(activity, URLDecoder.decode(data, "UTF-8"), this, 11);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendWhat(8);
                }
                break;
            case 4:
            case 5:
                // Starting at 0 means that if startPay throws, message 8 is sent and the
                // plugin-install check below is skipped.
                int payResultCode = 0;
                try {
                    payResultCode = UPPayAssistEx.startPay(activity, null, null, data, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    sendWhat(8);
                }

                // 未安装或需升级银联插件时安装插件
                if (payResultCode == 2 || payResultCode == -1) {
                    UPPayAssistEx.installUPPayPlugin(activity);
                }
                break;
            case 6:
                if (activity.wxApi.isWXAppInstalled()) {
                    try {
                        // Errors while building or sending the request are turned into message 8,
                        // while a missing app only gives a toast.
                        activity.sendWxPayRequest(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendWhat(8);
                    }
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;
            case 9://京东支付
                TradeInfo tradeInfo;
                String msg = null;
                try {
                    tradeInfo = activity.parseTradeInfo(data);
                    // The returned text is only printed; this case reports success through
                    // onJdPaySuccess, and an exception here is only printed, with no message 8.
                    msg = WePay.pay(activity, tradeInfo, 1);
                    System.out.println("msg:" + msg + ">>>>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10:
                //翼支付
                if (activity.yzfTask != null) {
                    activity.yzfTask.pay(data);
                }
                break;
            case 11:
                try {
                    // The data must be a JSON object holding the string keys param, remark and
                    // extra; if any is missing, getString throws and nothing is launched.
                    JSONObject jsonObject = new JSONObject(data);
                    String param = jsonObject.getString("param");
                    String remark = jsonObject.getString("remark");
                    String extra = jsonObject.getString("extra");
                    CcbPayInfo info = new CcbPayInfo(param, remark, extra);
                    CcbPayLauncher.launch(activity, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Message.obtain takes a pooled message, which the activity handler receives with only its
     * what field set.
     */
    private void sendWhat(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void showError(String msg) {
        MyApplication.showToast(msg);
    }

    @Override
    protected void onPayPending() {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 2);
        activity.startActivity(intent);
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);
        activity.finish();
    }

    @Override
    protected void onPaySuccess(Object data) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        // The result page gets the order object passed in with the success, not activity.orders;
        // the object must be an Orders, or the cast fails.
        intent.putExtra("Orders", (Orders) data);
        intent.putExtra("Return", 0);

        activity.startActivity(intent);
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        activity.finish();
    }

    @Override
    protected void onPayTimeout() {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 3);
        activity.startActivity(intent);
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);
        activity.finish();
    }

    @Override
    protected void onPayFailed() {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 1);
        intent.putExtra("", "");
        activity.startActivity(intent);
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        activity.finish();
    }

    /**
     * 京东支付成功
     */
    @Override
    public void onJdPaySuccess() {
        // A fixed success text stands in for an SDK result string so the server can confirm this
        // payment the same way as the others.
        activity.ps.dealPhoneResult(activity.payTypeId + "", activity.orders.getOrderno(), "京东支付成功", (Handler) activity.handler);
    }
}

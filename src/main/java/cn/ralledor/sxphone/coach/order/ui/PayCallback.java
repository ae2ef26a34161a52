/*
 * Drives the payment step of PayActivity from an OrderHandler. startPay chooses a payment launcher
 * by activity.payType and hands it the server's payment data. Each final outcome opens
 * PayResultActivity with the order and a "Return" code: 0 success, 1 failure, 2 pending, 3
 * timeout, 4 closed. It then cancels the activity's countdown and finishes the activity. A bank
 * card number reported earlier through onBankCardNum is kept in extra and sent only with a
 * failure.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.coach.order.base.OrderHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.pay.AlipayPayer;
import cn.ralledor.sxphone.ui.HomeGroupActivity;

import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;

class PayCallback extends OrderHandler {


    final PayActivity activity;
    /**
     * Starts empty and is overwritten by each onBankCardNum call; it is only read when a failure
     * is reported.
     */
    String extra = "";

    PayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onRequestStart(final String v) {
        try {
            activity.dialog.show(v);
            // The pay button is re-enabled as soon as a request starts, and any error from the
            // dialog or button is silently dropped.
            activity.btn_pay.setClickable(true);
            activity.btn_pay.setEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRequestEnd(final String v) {
        try {
            activity.dialog.dismiss(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {

    }

    @Override
    protected void onPaySuccess(Orders data) {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 0);
        activity.startActivity(intent);
        // The countdown must be cancelled before leaving, because its onFinish would otherwise
        // cancel the order on the server and finish the activity a second time.
        activity.downTime.cancel();
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        // Finishing removes the payment screen so going back from the result page does not return
        // to it.
        activity.finish();
    }

    @Override
    protected void onNotice(String data) {

    }

    @Override
    protected void onPayFailed() {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 1);
        intent.putExtra("", extra);
        activity.startActivity(intent);
        activity.downTime.cancel();
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        activity.finish();
    }

    @Override
    protected void onPayPending() {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 2);

        activity.startActivity(intent);
        activity.downTime.cancel();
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
        activity.downTime.cancel();
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        activity.finish();
    }

    @Override
    protected void startPay(String data) {
        // Only types 0, 1 and 6 launch anything; every other value leaves the payment data unused.
        switch (activity.payType) {
            case 0:
                // The return code decides whether the plugin-install step below runs; any other
                // code means the launch went ahead.
                int payResultCode = UPPayAssistEx.startPay(activity, null, null, data, "");
                // 未安装或需升级银联插件时安装插件
                if (payResultCode == 2 || payResultCode == -1) {
                    UPPayAssistEx.installUPPayPlugin(activity);
                }
                break;
            case 1:
                AlipayPayer alipayPayer = new AlipayPayer();
                try {
                    // The payment data arrives URL-encoded and is decoded as UTF-8 before being
                    // handed to the payer, with this handler receiving its results; any exception
                    // is only printed, so no outcome callback follows it.
                    alipayPayer.pay(activity, URLDecoder.decode(data, "UTF-8"),
                            this, 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Without the app installed, no request is sent and the user only sees a toast.
                if (activity.wxApi.isWXAppInstalled()) {
                    activity.startWxPay(data);
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Closes the search flow first, then opens the home screen with a slide-left transition.
     */
    @Override
    protected void onGoHome() {

        Intent intent = new Intent(activity, HomeGroupActivity.class);
        intent.putExtra("", "");
        // This activity is not finished here directly; any closing of it is left to
        // finishSearchFlow.
        activity.finishSearchFlow();
        activity.startActivity(intent);
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);
    }

    @Override
    protected void onExit() {

        activity.finishSearchFlow();
    }

    @Override
    protected void onBankCardNum(String bankCardNum) {
        // The latest reported number replaces any earlier one.
        extra = bankCardNum;
    }

    @Override
    protected void onOrderClosed() {
        // 跳转支付结果页面
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("Orders", activity.orders);
        intent.putExtra("Return", 4);

        activity.startActivity(intent);
        activity.downTime.cancel();
        activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in,
                cn.ralledor.sxphone.R.anim.push_left_out);

        activity.finish();
    }

    @Override
    protected void onComplete() {

    }

}

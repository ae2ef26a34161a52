/*
 * Handles the reply to an order-check request made from OrderForMeActivity. The activity's
 * progress dialog is shown when the request starts and dismissed when it ends. A successful check
 * continues straight into submitOrderWithoutPremium, while a failure string is shown as a toast;
 * handler messages are ignored.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;

class CheckOrderCallback extends ResultHandler<CheckOrderBean> {


    final OrderForMeActivity activity;

    CheckOrderCallback(OrderForMeActivity orderForMeActivity) {
        this.activity = orderForMeActivity;
    }

    @Override
    protected void onRequestEnd(String v) {
        // Any exception from dismissing the dialog is printed and swallowed, so the end-of-request
        // step cannot throw into the caller.
        try {
            activity.progressDialog.dismiss(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestStart(String v) {
        activity.progressDialog.show(v);
    }

    @Override
    protected void onMessage(Message data) {

    }

    @Override
    protected void onSuccess(CheckOrderBean data) {
        activity.submitOrderWithoutPremium();

    }

    @Override
    protected void onFailure(String data) {
        MyApplication.showToast(data);
    }

}

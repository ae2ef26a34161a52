/*
 * Reacts to an order-creation request started by OrderForMeActivity. The activity's progress
 * dialog wraps the request. A created Orders object is passed to queryOrderStatus to carry the
 * flow toward payment, and a failure message is toasted; plain handler messages are ignored.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;
import android.util.Log;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class CreateOrderCallback extends ResultHandler<Orders> {


    final OrderForMeActivity activity;

    CreateOrderCallback(OrderForMeActivity orderForMeActivity) {
        this.activity = orderForMeActivity;
    }

    @Override
    protected void onRequestStart(String v) {
        activity.progressDialog.show(v);
    }

    @Override
    protected void onRequestEnd(String v) {
        // Exceptions from dismissing are only printed, so a dialog problem never interrupts the
        // request's completion.
        try {
            activity.progressDialog.dismiss(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message data) {

    }

    @Override
    protected void onSuccess(Orders data) {
        Log.v("yang", " 创建订单成功，获取支付方式中");
        // The order returned by the server, not any order held locally by the activity, is what
        // the status query receives.
        activity.queryOrderStatus(data);
    }

    @Override
    protected void onFailure(String data) {
        MyApplication.showToast(data);
    }

}

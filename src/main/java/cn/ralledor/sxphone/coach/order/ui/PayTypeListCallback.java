/*
 * Receives the list of payment methods after an order is made in OrderForMeActivity. The progress
 * dialog wraps the request. On success it clears the shared often-used list and opens PayActivity
 * with the order and the methods, then finishes OrderForMeActivity. Failures and handler messages
 * are ignored.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class PayTypeListCallback extends ResultHandler<ArrayList<WayOfPay>> {


    final Orders orders;
    final OrderForMeActivity activity;

    PayTypeListCallback(OrderForMeActivity orderForMeActivity, Orders orders) {
        this.activity = orderForMeActivity;
        this.orders = orders;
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
    protected void onRequestStart(String v) {
        activity.progressDialog.show(v);
    }


    /**
     * No toast or other action is taken on failure, so the user stays on the order screen.
     */
    @Override
    protected void onFailure(String data) {

    }

    @Override
    protected void onMessage(Message data) {

    }

    @Override
    protected void onSuccess(ArrayList<WayOfPay> data) {
        // The shared selection is cleared before leaving so the next order starts with no leftover
        // entries.
        CoachAppState.oftenUsedList.clear();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("Orders", orders);
        // The list is passed whole as an extra, so WayOfPay must be serializable or parcelable for
        // the intent to accept it.
        intent.putExtra("WayOfPaylist", data);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * After the payment methods are fetched, clears the shared oftenUsedList and opens PayActivity. It
 * passes the order given at construction and the returned list of payment ways, then finishes the
 * order screen. The progress dialog spans onStart to onComplete.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class OrderWayOfPayCallback extends ResultHandler<ArrayList<WayOfPay>> {
    final OrderActivity activity;

    final Orders orders;

    OrderWayOfPayCallback(OrderActivity activity, Orders orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    protected void onSuccess(ArrayList<WayOfPay> result) {
        // The list is cleared only on success, so a failure leaves it and the screen in place.
        CoachAppState.oftenUsedList.clear();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("Orders", orders);
        intent.putExtra("WayOfPaylist", result);
        activity.startActivity(intent);
        // Finishing here means Back from PayActivity skips this screen.
        activity.finish();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onComplete(String content) {
        try {
            activity.progressDialog.dismissProgress(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
    }

    @Override
    protected void onFailure(String result) {
    }
}

/*
 * Click listener for PayActivity that asks the activity to cancel the current order whenever the
 * view is clicked.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class PayButtonListener implements View.OnClickListener {


    final PayActivity activity;

    PayButtonListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.cancelOrder();
    }
}

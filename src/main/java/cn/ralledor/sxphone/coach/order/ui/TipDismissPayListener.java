/*
 * Click listener for PayActivity that closes the tip dialog and then cancels the current order.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class TipDismissPayListener implements View.OnClickListener {


    final PayActivity activity;

    TipDismissPayListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.tipDialog.close();
        activity.cancelOrder();

    }
}

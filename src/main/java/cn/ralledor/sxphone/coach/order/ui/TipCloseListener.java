/*
 * Click listener for PayActivity that closes the activity's tip dialog and does nothing else.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class TipCloseListener implements View.OnClickListener {


    final PayActivity activity;

    TipCloseListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.tipDialog.close();
    }
}

/*
 * Click listener for PayActivity that closes the tip dialog; it leaves the order and payment
 * untouched.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class TipDismissListener implements View.OnClickListener {


    final PayActivity activity;

    TipDismissListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.tipDialog.close();
    }
}

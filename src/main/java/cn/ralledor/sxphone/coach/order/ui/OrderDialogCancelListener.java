/*
 * Click handler that only dismisses the activity's myDialog and has no other effect.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class OrderDialogCancelListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderDialogCancelListener(OrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.myDialog.dismiss();
    }
}

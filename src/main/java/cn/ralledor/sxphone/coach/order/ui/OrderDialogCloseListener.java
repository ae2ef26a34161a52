/*
 * Click handler that only dismisses the activity's myDialog and has no other effect.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class OrderDialogCloseListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderDialogCloseListener(OrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.myDialog.dismiss();
    }
}

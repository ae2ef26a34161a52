/*
 * Click handler that ends the CanlendarActivity2 screen with finish, without passing any date on.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class CanlendarCloseListener implements View.OnClickListener {
    final CanlendarActivity2 activity;

    CanlendarCloseListener(CanlendarActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

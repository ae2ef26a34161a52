/*
 * Click handler that does nothing but call close on the CanlendarActivity it holds.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class CanlendarClickListener implements View.OnClickListener {
    final CanlendarActivity activity;

    CanlendarClickListener(CanlendarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.close();
    }
}

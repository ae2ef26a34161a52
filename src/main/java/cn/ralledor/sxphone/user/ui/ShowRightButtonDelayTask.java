/*
 * When run, makes the activity's right-hand button visible again, undoing the GONE set when the
 * edit form opens; it touches a view, so it must run on the UI thread.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

class ShowRightButtonDelayTask implements Runnable {
    final RiderManagerActivity activity;

    ShowRightButtonDelayTask(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.btn_right.setVisibility(View.VISIBLE);
    }
}

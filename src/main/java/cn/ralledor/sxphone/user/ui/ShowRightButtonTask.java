/*
 * When run, shows the activity's right-hand button again after it was hidden for the add or edit
 * form; like any view change, it needs the UI thread.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

class ShowRightButtonTask implements Runnable {
    final RiderManagerActivity activity;

    ShowRightButtonTask(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.btn_right.setVisibility(View.VISIBLE);
    }

}

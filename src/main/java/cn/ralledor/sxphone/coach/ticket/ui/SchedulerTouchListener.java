/*
 * Touch listener that always returns false, so every touch event passes on to the view.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.MotionEvent;
import android.view.View;

class SchedulerTouchListener implements View.OnTouchListener {

    final SearchSchedulerActivity activity;

    SchedulerTouchListener(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The action value is read and discarded.
        event.getAction();
        return false;
    }
}

/*
 * Click listener whose only effect is closing the filter panel of SearchSchedulerActivity.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

class SchedulerClickListener implements View.OnClickListener {

    final SearchSchedulerActivity activity;

    SchedulerClickListener(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideFilterPanel();
    }
}

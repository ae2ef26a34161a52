/*
 * Closes the activity's departure-time dialog when tapped. If that dialog has not been created,
 * the tap does nothing, so no null reference is touched.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

class DepartureTimeCancelListener implements android.view.View.OnClickListener {
    final SearchSchedulerActivity activity;

    DepartureTimeCancelListener(SearchSchedulerActivity searchscheduleractivity) {
        activity = searchscheduleractivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getDepartureTimeDialog != null) {
            activity.getDepartureTimeDialog.dismiss();
        }
    }
}

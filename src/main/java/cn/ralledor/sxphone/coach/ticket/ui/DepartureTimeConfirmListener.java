/*
 * Holds the date, both cities and the schedule chosen for a departure. On tap it dismisses the
 * departure-time dialog and starts the ticket purchase with those values.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

class DepartureTimeConfirmListener implements android.view.View.OnClickListener {
    final SearchSchedulerActivity activity;
    final String date;
    final String fromCity;
    final String toCity;
    final WebScheduleVo vo;

    DepartureTimeConfirmListener(SearchSchedulerActivity searchscheduleractivity, String s, String s1, String s2,
                                 WebScheduleVo webschedulevo) {
        activity = searchscheduleractivity;
        date = s;
        fromCity = s1;
        toCity = s2;
        vo = webschedulevo;
    }

    @Override
    public void onClick(View view) {
        // buyTicket runs only when the dialog exists; if getDepartureTimeDialog is null, the tap
        // has no effect at all.
        if (activity.getDepartureTimeDialog != null) {
            activity.getDepartureTimeDialog.dismiss();
            activity.buyTicket(date, fromCity, toCity, vo);
        }
    }
}

/*
 * Routes a picked calendar date by the screen's fromString. The date, week and date-text strings
 * go as one array either to the matching schedule search screen through startNextActivity, or into
 * CoachAppState when the picker came from the home page.
 */
package cn.ralledor.sxphone.coach.order.ui;

import cn.ralledor.sxphone.app.view.CalendarDate;
import cn.ralledor.sxphone.app.view.OnDateSelectedListener;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;

class CanlendarSelectListener implements OnDateSelectedListener {
    final CanlendarActivity2 activity;

    CanlendarSelectListener(CanlendarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarDate dateTime) {
        // Index 0 holds the date string, 1 the week and 2 the date text, and every branch below
        // reads this layout.
        String[] s = {dateTime.getDate().toString(), dateTime.getWeek(), dateTime.getDateText()};
        if ("PhoneScheduleSearchActivity".equals(activity.fromString)) {
            activity.startNextActivity(s, PhoneScheduleSearchActivity.class);
        } else if ("SearchSchedulerActivity".equals(activity.fromString)) {
            activity.startNextActivity(s, SearchSchedulerActivity.class);
        } else if ("HomePageHomeActivity".equals(activity.fromString)) {
            // Stores the result in the shared state, e.g. s[1] "3" gives chosenLunarDay "<date text>
            // (周3)". Any other caller gets nothing.
            CoachAppState.chosenDate = s[0];
            CoachAppState.chosenLunarDay = s[2] + " (周" + s[1] + ")";
            activity.finish();
        }
    }
}

/*
 * Checks a city lookup against the current CoachAppState.cityMessage before searching schedules.
 * onStart shows the progress dialog, and onFinish hides it 300 ms later through
 * ProgressDismissRunnable. A matching first city refreshes cityMessage and the base URL, then
 * searches. Any mismatch, empty result or error clears the sell timers and opens the schedule list
 * with no data.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class ScheduleQueryCallback extends ResultHandler<List<CityMessage>> {

    final PhoneScheduleSearchActivity activity;

    ScheduleQueryCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onStart(String text) {
        this.activity.progressDialog.show("班次查询中");
    }

    @Override
    protected void onMessage(Message message) {}

    /**
     * Posting to a new Handler requires a thread with a Looper; the 300 ms delay keeps the dialog
     * up briefly after the request ends.
     */
    @Override
    protected void onFinish(String text) {
        (new Handler()).postDelayed(new ProgressDismissRunnable(this), 300L);
    }

    @Override
    protected void onSuccess(List<CityMessage> cities) {
        if(cities != null && cities.size() > 0) {
            Object first = cities.get(0);
            // If the first element is not a CityMessage, nothing happens at all, not even the
            // fallback navigation.
            if(first instanceof CityMessage) {
                // CoachAppState.cityMessage must already be set here. Only the first city's start
                // name is compared, and the other entries are ignored.
                if(((CityMessage)first).getStartname() != null && ((CityMessage)first).getStartname().equals(CoachAppState.cityMessage.getStartname())) {
                    // The fresh city is stored before updateBaseUrl and searchSchedules, so both
                    // run against the new entry.
                    CoachAppState.cityMessage = (CityMessage)first;
                    this.activity.updateBaseUrl();
                    this.activity.searchSchedules();
                } else {
                    CoachAppState.sellTimerList.clear();
                    PhoneScheduleSearchActivity.openScheduleList(this.activity, null);
                }
            }
        } else {
            CoachAppState.sellTimerList.clear();
            PhoneScheduleSearchActivity.openScheduleList(this.activity, null);
        }

    }

    @Override
    protected void onError(String error) {
        CoachAppState.sellTimerList.clear();
        PhoneScheduleSearchActivity.openScheduleList(this.activity, null);
    }
}

/*
 * Wraps the ticket schedule search in a progress dialog and opens the schedule list with its
 * results. onStart binds the dialog to the activity's ticketServer and shows it with the given
 * text, and onFinish dismisses it. On success, sell timers go into CoachAppState.sellTimerList and
 * the schedule list is passed on. On error, the timers are cleared and the list opens with null.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

class ScheduleResultCallback extends ResultHandler<List<Object>> {

    final PhoneScheduleSearchActivity activity;

    ScheduleResultCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onStart(String text) {
        // The server is set before show, so the dialog is tied to this request.
        this.activity.progressDialog.setServer(this.activity.ticketServer);
        this.activity.progressDialog.show(text);
    }

    @Override
    protected void onFinish(String text) {
        try {
            this.activity.progressDialog.dismiss(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSuccess(List<Object> results) {
        CoachAppState.sellTimerList.clear();

        // the result mixes sell timers with one list of schedules
        for(int i = 0; i < results.size(); ++i) {
            // With no ArrayList element, activity.arrayList keeps the list from an earlier query
            // and that list is opened. With several, the last one is used.
            if(results.get(i) instanceof ArrayList) {
                this.activity.arrayList = (ArrayList)results.get(i);
            } else {
                // Any element that is not a SellTimer throws ClassCastException.
                CoachAppState.sellTimerList.add((SellTimer)results.get(i));
            }
        }

        PhoneScheduleSearchActivity.openScheduleList(this.activity, this.activity.arrayList);
    }

    @Override
    protected void onError(String error) {
        CoachAppState.sellTimerList.clear();
        PhoneScheduleSearchActivity.openScheduleList(this.activity, null);
    }
}

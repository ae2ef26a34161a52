/*
 * Handles the special-line schedule query result by opening SearchSchedulerActivity, whether the
 * query succeeded or failed. On success, sell timers go into the shared
 * CoachAppState.sellTimerList and the schedule list goes into activity.arrayList. Both paths close
 * the progress dialog and then navigate with the start date, the stations and the schedule list as
 * intent extras.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

class ScheduleNavigateCallback extends ResultHandler<List<Object>> {

    final PhoneScheduleSearchActivity activity;

    ScheduleNavigateCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<Object> results) {
        // Cleared first so that timers from an earlier query do not mix with this one.
        CoachAppState.sellTimerList.clear();

        // the result mixes sell timers with one list of schedules
        for(int i = 0; i < results.size(); ++i) {
            // If several ArrayList elements arrive, the last one wins. Every other element is cast
            // to SellTimer, so any other type throws ClassCastException.
            if(results.get(i) instanceof ArrayList) {
                this.activity.arrayList = (ArrayList)results.get(i);
            } else {
                CoachAppState.sellTimerList.add((SellTimer)results.get(i));
            }
        }

        try {
            this.activity.progressDialog.dismiss("专线班次查询中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.openSearchScheduler();
    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onStart(String text) {}

    @Override
    protected void onFinish(String text) {}

    @Override
    protected void onError(String error) {
        // On error sellTimerList is not cleared and arrayList keeps its earlier value, so the next
        // screen shows what the previous query left.
        try {
            this.activity.progressDialog.dismiss("专线班次查询中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.openSearchScheduler();
    }

    private void openSearchScheduler() {
        Intent intent = new Intent(this.activity, SearchSchedulerActivity.class);
        intent.putExtra("startDate", this.activity.startDate);
        intent.putExtra("startStation", this.activity.startStation);
        intent.putExtra("reachStation", this.activity.reachStation);
        // A null list is replaced by an empty one and stored back, so the "schedule" extra is
        // never null.
        this.activity.arrayList = this.activity.arrayList == null?new ArrayList():this.activity.arrayList;
        intent.putExtra("schedule", this.activity.arrayList);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
    }
}

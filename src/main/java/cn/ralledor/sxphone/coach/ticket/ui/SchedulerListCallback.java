/*
 * Applies the schedule search result to SearchSchedulerActivity. On success it splits the reply
 * into the schedule list and sell timers, then reapplies the filter, the sort and the date view.
 * On failure it swaps the list for the failure view. Both paths then set hasFinishedB and send
 * message 100 to schedulerHandler.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

class SchedulerListCallback extends ResultHandler<List<Object>> {
    final SearchSchedulerActivity activity;

    SchedulerListCallback(SearchSchedulerActivity searchscheduleractivity) {
        activity = searchscheduleractivity;
    }

    @Override
    protected void onFailure(String s) {
        activity.xlistView.setVisibility(View.GONE);
        activity.failmessage.setVisibility(View.VISIBLE);
        activity.hasFinishedB = true;
        activity.schedulerHandler.sendEmptyMessage(100);
    }

    @Override
    protected void onFinish(String s) {
    }

    @Override
    protected void onMessage(Message message) {
    }

    @Override
    protected void onStart(String s) {
    }

    @Override
    protected void onSuccess(List<Object> list) {
        activity.stopListRefresh();
        // Sell timers are cleared first, so a reply without any timers leaves none from an earlier
        // load.
        CoachAppState.sellTimerList.clear();
        // ArrayList entries hold the schedules, any other entry is a SellTimer
        for (int i = 0; i < list.size(); i++) {
            try {
                // A non-ArrayList entry throws ClassCastException and is added as a SellTimer
                // instead. If several ArrayList entries arrive, the last one becomes dataList.
                activity.dataList = (ArrayList) list.get(i);
            } catch (Exception exception) {
                CoachAppState.sellTimerList.add((SellTimer) list.get(i));
            }
        }
        activity.applyFilter();
        activity.sortByPosition(activity.sortPostion);
        activity.updateDateView();
        activity.hasFinishedB = true;
        activity.schedulerHandler.sendEmptyMessage(100);
    }

}

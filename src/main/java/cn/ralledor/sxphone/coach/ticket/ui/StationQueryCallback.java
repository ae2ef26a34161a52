/*
 * Finishes the station step of the special-line search. The first station returned becomes
 * CoachAppState.stationMessage, and then the activity's searchTickets runs. An empty result or an
 * error closes the progress dialog and shows a toast naming the requested station.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;

import java.util.List;

class StationQueryCallback extends ResultHandler<List<StationMessage>> {

    final PhoneScheduleSearchActivity activity;
    final String stationName;

    StationQueryCallback(PhoneScheduleSearchActivity activity, String stationName) {
        this.activity = activity;
        this.stationName = stationName;
    }

    @Override
    protected void onSuccess(List<StationMessage> stations) {
        if(stations != null && stations.size() > 0) {
            // Only the first station is kept, and it is stored before searchTickets runs. The
            // dialog is left open for that search.
            CoachAppState.stationMessage = stations.get(0);
            this.activity.searchTickets();
        } else {
            try {
                // Exceptions from dismiss are caught so the failure toast is still shown.
                this.activity.progressDialog.dismiss("专线班次查询中...");
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.showToast("获取" + this.stationName + "信息失败");
        }

    }

    @Override
    protected void onError(String error) {
        try {
            this.activity.progressDialog.dismiss("专线班次查询中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.showToast("获取" + this.stationName + "信息失败");
    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onFinish(String text) {}

    @Override
    protected void onStart(String text) {}
}

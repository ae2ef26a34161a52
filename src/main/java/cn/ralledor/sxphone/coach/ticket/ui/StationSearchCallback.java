/*
 * Shows station search results in the city index screen's hot-city list, replacing its adapter and
 * item click listener. Only success is handled.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;

import java.util.List;

class StationSearchCallback extends ResultHandler<List<StationMessage>> {
    final CityIndexActivity activity;

    StationSearchCallback(CityIndexActivity cityindexactivity) {
        activity = cityindexactivity;
    }

    @Override
    protected void onFailure(String s) {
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
    @SuppressLint({"DefaultLocale"})
    protected void onSuccess(List<StationMessage> list) {
        // A null list keeps the current adapter. The same list goes to the adapter and to
        // StationSelectListener, so tapped positions match the displayed rows.
        if (list != null) {
            CityIndexActivity$StationListAdapter stationListAdapter = new CityIndexActivity$StationListAdapter(activity, list);
            activity.city_hot_list.setAdapter(stationListAdapter);
            activity.city_hot_list.setOnItemClickListener(new StationSelectListener(this, list));
        }
    }

}

/*
 * Stores the tapped station in CoachAppState and restores the hot-city panel while hiding the
 * search views. It then closes the city index screen with result 21.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;

import java.util.List;

class StationSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final StationSearchCallback callback;
    final List stations;

    StationSelectListener(StationSearchCallback stationsearchcallback, List list) {
        callback = stationsearchcallback;
        stations = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        callback.activity.ll_hot_cityinfo.setVisibility(View.VISIBLE);
        callback.activity.search_cityinfo.setVisibility(View.GONE);
        callback.activity.search_cityinfo_bg.setVisibility(View.GONE);
        // The station comes from the list this listener was built with, so position i must index
        // the same list the adapter displays.
        CoachAppState.stationMessage = (StationMessage) stations.get(i);
        callback.activity.finishWithResult(21);
    }
}

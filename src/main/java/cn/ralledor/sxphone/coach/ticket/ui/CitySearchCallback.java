/*
 * Drives the city-index screen through one asynchronous search. The progress bar is shown on start
 * and hidden on finish. On a reply, the activity's views switch between a no-data state and a
 * result list. Failure and an empty result both clear the searching flag and show the same no-data
 * views, so they look identical on screen. A non-empty result is stored as cities or stations
 * before setupAdapter rebuilds the list.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class CitySearchCallback extends ResultHandler<List<?>> {
    final CityIndexActivity activity;

    CitySearchCallback(CityIndexActivity cityindexactivity) {
        activity = cityindexactivity;
    }

    @Override
    protected void onMessage(Message message) {
        // Only a message whose what is 1000 starts a new search; any other message is ignored.
        if (message.what == 1000) {
            activity.startSearch();
        }
    }

    @Override
    protected void onFailure(String s) {
        activity.searching = false;
        activity.search_cityinfo_bg.setVisibility(View.VISIBLE);
        activity.search_cityinfo.setVisibility(View.GONE);
        activity.tv_no_city_data.setVisibility(View.VISIBLE);
        activity.btn_cancle_edt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinish(String s) {
        activity.pb.setVisibility(View.GONE);
    }

    @Override
    protected void onStart(String s) {
        activity.pb.setVisibility(View.VISIBLE);
        activity.tv_myonetitle.setVisibility(View.GONE);
    }

    @Override
    protected void onSuccess(List<?> list) {
        activity.searching = false;
        if (list == null || list.size() <= 0) {
            activity.search_cityinfo_bg.setVisibility(View.VISIBLE);
            activity.search_cityinfo.setVisibility(View.GONE);
            activity.tv_no_city_data.setVisibility(View.VISIBLE);
            activity.btn_cancle_edt.setVisibility(View.VISIBLE);
        } else {
            activity.bgFlag = true;
            activity.pb.setVisibility(View.GONE);
            activity.search_cityinfo_bg.setVisibility(View.GONE);
            activity.ll_hot_cityinfo.setVisibility(View.GONE);
            activity.search_cityinfo.setVisibility(View.VISIBLE);
            activity.btn_cancle_edt.setVisibility(View.VISIBLE);
            // The element type is judged from the first entry only. The whole list then goes into
            // one field, and the other field keeps its earlier value.
            if (list.get(0) instanceof CityMessage) {
                activity.cityMessages = (List) list;
            } else {
                activity.stationMessages = (List) list;
            }
            activity.et_station.setVisibility(View.VISIBLE);
            activity.setupAdapter();
        }
    }

}

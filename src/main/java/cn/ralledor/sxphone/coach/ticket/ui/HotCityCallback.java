/*
 * Fills the hot-city list of the city index screen once the asynchronous city request succeeds.
 * Start, finish, failure and message events are ignored, so a failed request leaves the list as it
 * was.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class HotCityCallback extends ResultHandler<List<CityMessage>> {
    final CityIndexActivity activity;

    HotCityCallback(CityIndexActivity cityindexactivity) {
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
    protected void onSuccess(List<CityMessage> cityMessages) {
        // A null list keeps the previous adapter and click listener in place. An empty but
        // non-null list installs an empty adapter.
        if (cityMessages != null) {
            CityIndexActivity$CityListAdapter cityListAdapter = new CityIndexActivity$CityListAdapter(activity, cityMessages);
            activity.city_hot_list.setAdapter(cityListAdapter);
            activity.city_hot_list.setOnItemClickListener(new HotCityItemClickListener(this));
        }
    }

}

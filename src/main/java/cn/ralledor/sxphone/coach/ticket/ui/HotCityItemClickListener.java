/*
 * Records the tapped hot city in CoachAppState and then leaves the city index screen. Depending on
 * CityIndexActivity.startfrom, it either opens the schedule search screen or returns result 20.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

class HotCityItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HotCityCallback callback;

    HotCityItemClickListener(HotCityCallback hotcitycallback) {
        callback = hotcitycallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The city is read from the list's current adapter and stored before branching, so both
        // exits see it. The intent is launched only in the coach branch. For any other startfrom
        // value, only this assignment happens.
        CoachAppState.cityMessage = (CityMessage) callback.activity.city_hot_list.getAdapter().getItem(i);
        Intent intent = new Intent(callback.activity, PhoneScheduleSearchActivity.class);
        intent.putExtra("stationplace", "start");
        if ("coach".equals(CityIndexActivity.startfrom)) {
            callback.activity.startActivity(intent);
            callback.activity.finish();
        } else if ("homepagehome".equals(CityIndexActivity.startfrom)) {
            callback.activity.finishWithResult(20);
        }
    }
}

/*
 * Forwards a tap on a city list row to the owning CityIndexActivity. Only the row position is
 * passed on, to selectCity.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

class CityIndexItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CityIndexActivity activity;

    CityIndexItemClickListener(CityIndexActivity cityindexactivity) {
        activity = cityindexactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.selectCity(i);
    }
}

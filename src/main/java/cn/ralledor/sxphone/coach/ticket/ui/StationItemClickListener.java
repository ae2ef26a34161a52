/*
 * Opens the station details fragment for a tapped station. Taps that come within 800 ms of the
 * last accepted one are ignored.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.coach.ticket.view.StationDetailsFragment;

class StationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StationActivity activity;
    long lastClickTime;

    StationItemClickListener(StationActivity activity) {
        lastClickTime = 0L;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        long l1 = System.currentTimeMillis();
        // lastClickTime moves only on accepted taps. After a tap at 1000 ms, one at 1500 is
        // dropped, and one at 1900 is accepted because 900 exceeds 800.
        if (l1 - lastClickTime > 800L) {
            Citys item = (Citys) activity.adapter.getItem(i);
            activity.setMsg(item, 0);
            activity.showFragment(new StationDetailsFragment());
            lastClickTime = l1;
        }
    }
}

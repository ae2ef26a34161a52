/*
 * Turns the filter panel's check boxes into bit masks on the activity's filter when the confirm
 * view is clicked. onClick hides the panel and writes the time bits, then the station bits, and
 * only after that asks the activity to apply the filter and refresh the date view. That order
 * matters because applyFilter would otherwise read stale masks.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class FilterClickListener implements View.OnClickListener {

    final SearchSchedulerActivity activity;
    final LinearLayout stationLayout;
    final CheckBox timeCheck1;
    final CheckBox timeCheck2;
    final CheckBox timeCheck3;
    final CheckBox timeCheck4;

    FilterClickListener(SearchSchedulerActivity activity, LinearLayout stationLayout, CheckBox timeCheck1, CheckBox timeCheck2, CheckBox timeCheck3, CheckBox timeCheck4) {
        this.activity = activity;
        this.stationLayout = stationLayout;
        this.timeCheck1 = timeCheck1;
        this.timeCheck2 = timeCheck2;
        this.timeCheck3 = timeCheck3;
        this.timeCheck4 = timeCheck4;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideFilterPanel();
        this.applyTimeFilter();
        this.applyStationFilter();
        this.activity.applyFilter();
        this.activity.updateDateView();
    }

    // each station check box sets or clears the bit matching its position
    public void applyStationFilter() {
        // Every child of stationLayout must be a CheckBox, or the cast fails.
        int childCount = this.stationLayout.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            CheckBox checkBox = (CheckBox)this.stationLayout.getChildAt(i);
            // Child i maps to 2 to the power i: the third box (i = 2) gives bit 4, so checking it
            // turns station 1 into 5 and clearing it turns 5 back into 1.
            int bit = (int)Math.pow(2.0D, (double)i);
            if(checkBox.isChecked()) {
                this.activity.filter.setStation(bit | this.activity.filter.getStation());
            } else {
                this.activity.filter.setStation(~bit & this.activity.filter.getStation());
            }
        }

    }

    // the four time check boxes map to bits 1, 2, 4 and 8
    public void applyTimeFilter() {
        // Each negative mask clears exactly one bit: -2 is ~1, -3 is ~2, -5 is ~4, -9 is ~8.
        // Example: time 5 with box 1 unchecked and box 2 checked gives 5 & -2 = 4, then 4 | 2 = 6;
        // the upper bits are kept.
        if(this.timeCheck1.isChecked()) {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() | 1));
        } else {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() & -2));
        }

        if(this.timeCheck2.isChecked()) {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() | 2));
        } else {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() & -3));
        }

        if(this.timeCheck3.isChecked()) {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() | 4));
        } else {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() & -5));
        }

        if(this.timeCheck4.isChecked()) {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() | 8));
        } else {
            this.activity.filter.setTime((byte)(this.activity.filter.getTime() & -9));
        }

    }
}

/*
 * Applies a sort when a sort option becomes checked. It then unchecks the four sort radio buttons
 * and hides the filter panel.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.widget.CompoundButton;

class SortCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SearchSchedulerActivity activity;

    SortCheckedChangeListener(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Unchecked events are ignored. Sorting uses the id of the button that was checked, read
        // before the buttons are reset.
        if (flag) {
            activity.sortByRadioId(compoundbutton.getId());
            activity.rb_time_low.setChecked(false);
            activity.rb_time_high.setChecked(false);
            activity.rb_price_low.setChecked(false);
            activity.rb_price_high.setChecked(false);
            activity.hideFilterPanel();
        }
    }
}

/*
 * Handles taps on calendar rows. It reads the row position from the view tag, splits that item
 * again into date, weekday and lunar parts, and picks a destination from the adapter's sourceName.
 * Two sources open a search screen with the chosen date, while the home-page source returns the
 * date as an activity result instead.
 */
package cn.ralledor.sxphone.coach.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;

class ItemClickListener implements View.OnClickListener {
    final CalenderListViewAdapter adapter;

    ItemClickListener(CalenderListViewAdapter calenderListViewAdapter) {
        adapter = calenderListViewAdapter;
    }

    @Override
    public void onClick(View v) {
        int clickPosition = (Integer) v.getTag();
        String clickItem = adapter.items.get(clickPosition);
        String[] dateArr = clickItem.split("\\|");
        // A sourceName that matches none of the three names falls through every branch, and the
        // tap does nothing.
        if ("PhoneScheduleSearchActivity".equals(adapter.sourceName)) {
            startActivityWithDate(dateArr, PhoneScheduleSearchActivity.class);
        } else if ("SearchSchedulerActivity".equals(adapter.sourceName)) {
            startActivityWithDate(dateArr, SearchSchedulerActivity.class);
        } else if ("HomePageHomeActivity".equals(adapter.sourceName)) {
            Intent intentFromMain = new Intent();
            intentFromMain.putExtra("dataday", dateArr[0]);
            // Items here need at least three parts; for example, A|B|C yields the lunarday text "C
            // (B)".
            intentFromMain.putExtra("lunarday", dateArr[2] + " (" + dateArr[1] + ")");
            // The choice is also kept in CoachAppState. The calling CanlendarActivity then gets
            // result code 23 and closes, so context must be that activity.
            CoachAppState.chosenDate = dateArr[0];
            CoachAppState.chosenLunarDay = dateArr[2] + " (" + dateArr[1] + ")";
            ((CanlendarActivity) adapter.context).setResult(23, intentFromMain);
            ((CanlendarActivity) adapter.context).finish();
        }
    }

    /**
     * Starts tclass with the same two extras. Context must be an Activity for the cast used by the
     * slide-in transition.
     */
    public void startActivityWithDate(String[] dateArr, Class<?> tclass) {
        Intent _intent = new Intent(adapter.context, tclass);
        _intent.putExtra("dataday", dateArr[0]);
        _intent.putExtra("lunarday", dateArr[2] + " (" + dateArr[1] + ")");
        adapter.context.startActivity(_intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.activity_right_in, 0);
    }
}

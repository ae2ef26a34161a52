/*
 * Reacts to the premium-count selection. The "0份" item sets mPremiumcount to 0, and any other item
 * sets it to 1. It also marks the lisence_orderforme field optional or required through its hint.
 * The premium is recalculated after every selection.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.common.CoachAppState;

class PremiumCountSelectListener implements AdapterView.OnItemSelectedListener {
    final OrderForMeActivity activity;

    PremiumCountSelectListener(OrderForMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        if ("0份".equals(adapterView.getItemAtPosition(position).toString()))
        {
            activity.mPremiumcount = 0;
            //选择0份的时候,一般为选填项
            if ("2".equals(CoachAppState.ticketTakeWay) == false) {
                activity.lisence_orderforme.setHint("(选填项)");
            } else {
                activity.lisence_orderforme.setHint("(必填项)");
            }

        } else {
            // Every non-zero item collapses to a count of 1 and always makes the field required.
            activity.mPremiumcount = 1;
            activity.lisence_orderforme.setHint("(必填项)");

        }
        activity.calculatePremium();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

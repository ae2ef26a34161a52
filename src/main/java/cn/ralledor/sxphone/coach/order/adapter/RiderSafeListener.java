/*
 * Keeps a rider's insurance fields in step with the insurance checkbox: checked sets state and
 * count to "1", unchecked sets both to "0". The item is then written back into
 * CoachAppState.oftenUseSelected at the row position. That list must hold more than position
 * entries, or set throws IndexOutOfBoundsException. The listener also fires when bindView changes
 * the checkbox state.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class RiderSafeListener implements CompoundButton.OnCheckedChangeListener {
    final AddRiderAdapter owner;
    final OftenUse use;
    final int position;

    RiderSafeListener(AddRiderAdapter addRiderAdapter, OftenUse item, int position) {

        owner = addRiderAdapter;
        use = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            use.setPremiumstate("1");
            use.setPremiumcount("1");
        } else {
            use.setPremiumstate("0");
            use.setPremiumcount("0");
        }
        CoachAppState.oftenUseSelected.set(position, use);
    }
}

/*
 * Handles the rider select checkbox. If the rider's card type text occurs in allowedCardTypes, the
 * matching entry in CoachAppState.oftenUseSelected gets flag "1" or "0", and the adapter's
 * selectListener hears onSelect or onDeselect with the position. Otherwise the box is unchecked
 * again and unsupportedTip is shown as a toast.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.ui.AddRiderActivity$ViewHold;

class RiderSelectListener implements CompoundButton.OnCheckedChangeListener {
    final AddRiderAdapter owner;
    final OftenUse use;
    final int position;
    final AddRiderActivity$ViewHold holder;

    RiderSelectListener(AddRiderAdapter addRiderAdapter, OftenUse item, int position, AddRiderActivity$ViewHold viewHold) {

        owner = addRiderAdapter;
        use = item;
        this.position = position;
        holder = viewHold;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // 证件类型可购票时才能选择，否则直接置false
        if (owner.allowedCardTypes.contains(use.getCardtype())) {
            if (isChecked) {
                // checked
                if (CoachAppState.oftenUseSelected.size() > 0
                        && CoachAppState.oftenUseSelected != null) {
                    // The flag is set on the shared selected list at this position, not on the
                    // adapter's item, so both lists must share indexes.
                    CoachAppState.oftenUseSelected.get(position).setFlag("1");
                    owner.selectListener.onSelect(position);
                }
            } else {
                // uncheck
                if (CoachAppState.oftenUseSelected.size() > 0
                        && CoachAppState.oftenUseSelected != null) {
                    CoachAppState.oftenUseSelected.get(position).setFlag("0");
                    owner.selectListener.onDeselect(position);
                }
            }
        } else {
            // 不可以进行购买
            holder.cb_select.setChecked(false);
            MyApplication.showToast(owner.unsupportedTip);
        }

    }
}

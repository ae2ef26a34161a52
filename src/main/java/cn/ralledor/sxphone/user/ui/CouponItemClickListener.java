/*
 * When a coupon in MyCouponActivity's current list is tapped, its id and amount go into shared
 * CoachAppState fields and the screen closes. This happens only for a coupon with isouttime 0 and
 * status 0, shown while the list is mList2.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.common.CoachAppState;

/**
 * @Description :选择可用优惠券后返回
 * @ClassName: CouponItemClickListener
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {



	CouponItemClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		int isouttime = activity.mList.get(position).getIsouttime();
		int status = activity.mList.get(position).getStatus();

		if (isouttime == 0 && status == 0) {
			// These are identity comparisons, not content checks: the choice applies only when
			// mList is the very same object as mList2.
			if (activity.mList != activity.mList1) {
				if (activity.mList == activity.mList2) {
					CoachAppState.lastUpdateTime = activity.mList.get(position).getCouponid();
					CoachAppState.discountRate = activity.mList.get(position).getCouponamount();
					activity.finish();
				}
			}
		}
	}

	final MyCouponActivity activity;

}

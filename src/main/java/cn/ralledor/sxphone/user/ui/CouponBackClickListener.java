/*
 * Closes the owning MyCouponActivity whenever the attached view is clicked, acting as the coupon
 * screen's back action.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

/**
 * @Description :返回
 * @ClassName: CouponBackClickListener
 */
class CouponBackClickListener implements View.OnClickListener {

	CouponBackClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

	final MyCouponActivity activity;
}

/*
 * Back-button click handler for PayResultActivity that always sends the user home through the
 * activity's goHome.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class PayResultBackClickListener implements View.OnClickListener {

	private final PayResultActivity activity;

	PayResultBackClickListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goHome();
	}
}

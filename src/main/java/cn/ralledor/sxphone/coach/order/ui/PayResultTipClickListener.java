/*
 * Click handler that only closes PayResultActivity's tip dialog, leaving the screen and any
 * request as they are.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class PayResultTipClickListener implements View.OnClickListener {

	private final PayResultActivity activity;

	PayResultTipClickListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.closeDialog();

	}
}

/*
 * Click handler that only closes UnfinishedOrderActivity's tip dialog, leaving the order and the
 * countdown untouched.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class UnfinishedOrderTipListener implements View.OnClickListener {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderTipListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.closeDialog();

	}
}

/*
 * Click handler that first closes the tip dialog and then asks UnfinishedOrderActivity to cancel
 * the order.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class UnfinishedOrderCancelListener implements View.OnClickListener {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderCancelListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.closeDialog();
		activity.cancelOrder();
	}
}

/*
 * Click handler that calls the activity's cancelOrder directly, without closing the tip dialog
 * first as the cancel listener does.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

class UnfinishedOrderRefreshListener implements View.OnClickListener {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderRefreshListener(UnfinishedOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelOrder();
	}
}

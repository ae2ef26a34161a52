/*
 * Click handler that asks the activity's server to check the ticket result for the current order
 * number, with the reply going to the activity's handler.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;

import cn.ralledor.sxphone.coach.common.ApiUrls;

class QueryOrderClickListener implements View.OnClickListener {

	private final PayResultActivity activity;

	QueryOrderClickListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.server.checkTicketResult(activity.orders.getOrderno(), activity.hander);
	}
}

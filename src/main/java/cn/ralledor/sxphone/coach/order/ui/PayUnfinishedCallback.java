/*
 * Handles the unfinished-order lookup for PayResultActivity. Success copies the remaining time
 * into the activity's order as its expire time and then queries the order info. An error closes
 * the screen. The loading hooks drive the activity's dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.PayUnfinishOrder;

class PayUnfinishedCallback extends ResultHandler<PayUnfinishOrder> {

	private final PayResultActivity activity;

	PayUnfinishedCallback(PayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(PayUnfinishOrder payUnfinishedOrder) {
		
		{
			PayUnfinishOrder unfinishOrder = payUnfinishedOrder;

			// The remaining time is stored on the order before the order-info query starts.
			activity.orders.setExpiretime(unfinishOrder.getRemainTime());
			activity.queryOrderInfo();
		}
	}

	@Override
	protected void onError(String message) {
		
		activity.finish();
	}

	@Override
	protected void onMessage(Message msg) {
		
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.dialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showLoading(String message) {
		activity.dialog.showDialog(message);
		
	}
	
}

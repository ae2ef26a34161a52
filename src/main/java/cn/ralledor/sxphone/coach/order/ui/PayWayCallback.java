/*
 * When the pay-way list loads, opens PayActivity with the current order under "Orders" and the
 * list under "WayOfPaylist". It then finishes PayResultActivity, so going back does not return to
 * it. Errors and messages are ignored, and the loading hooks show and dismiss the dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.ResultHandler;

import java.util.ArrayList;

class PayWayCallback extends ResultHandler<ArrayList<WayOfPay>> {

	private final PayResultActivity activity;

	PayWayCallback(PayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ArrayList<WayOfPay> arraylist) {
		
		{

			Intent intent = new Intent(activity, PayActivity.class);

			intent.putExtra("Orders", activity.orders);
			intent.putExtra("WayOfPaylist", arraylist);
			activity.startActivity(intent);

			activity.finish();
		}
	}

	@Override
	protected void onError(String message) {
		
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

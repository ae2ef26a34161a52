/*
 * Handles a searched order for SearchOrderActivity. Success opens OrderDetailActivity with the
 * order under "orders" and the tag 55 under "OrderTAG", and the search screen stays open. Errors
 * show a toast. The loading hooks drive the dialog, printing any dismissal failure.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class SearchOrderCallback extends ResultHandler<Orders> {

	private final SearchOrderActivity activity;

	SearchOrderCallback(SearchOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Orders orders) {
		Orders order = orders;
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("orders", order);
		intent.putExtra("OrderTAG", 55);
		activity.startActivity(intent);
	}

	@Override
	protected void onMessage(Message msg) {
		
	}

	@Override
	protected void showLoading(String message) {
		{
			activity.dialog.showDialog(message);
		}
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
	protected void onError(String message) {
		MyApplication.showToast(message);
	}
}

/*
 * Shows the result of the unfinished-order query on UnfinishedOrderActivity. A null order hides
 * the buttons, the details and the countdown row and shows the no-result view. An order reverses
 * that, shows the tip, sets the title with a cancel action and renders the order. An error only
 * shows the no-result view, and the loading hooks drive the progress dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class UnfinishedOrderQueryCallback extends ResultHandler<Orders> {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderQueryCallback(UnfinishedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void showLoading(String message) {
		activity.progressDialog.showDialog(message);
		
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.progressDialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(Orders o) {
		Orders order = o;
		
		// A null order is treated as a success with nothing to show, not as an error.
		if (order == null) {
			activity.btn_twobutton.setVisibility(View.INVISIBLE);
			activity.sl_orderdetails.setVisibility(View.INVISIBLE);
			activity.ll_daojishi.setVisibility(View.INVISIBLE);
			activity.rv_noresult.setVisibility(View.VISIBLE);
			return;
		}

		// The no-result view is set to GONE here, not INVISIBLE, so it takes up no space in the
		// layout.
		activity.rv_noresult.setVisibility(View.GONE);
		activity.btn_twobutton.setVisibility(View.VISIBLE);
		activity.sl_orderdetails.setVisibility(View.VISIBLE);
		activity.ll_daojishi.setVisibility(View.VISIBLE);

		activity.tv_unfinished_tishi.setVisibility(View.VISIBLE);
		activity.setTitle(activity.getString(R.string.unfinished_title), "", "取消", R.drawable.bt_title_left_selector, 0);
		activity.showOrder(order);
	}

	@Override
	protected void onError(String message) {
		// The other views are left in whatever state they were in.
		activity.rv_noresult.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onMessage(Message msg) {
		
	}
}

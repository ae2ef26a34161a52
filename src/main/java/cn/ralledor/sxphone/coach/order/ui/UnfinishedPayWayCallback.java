/*
 * Second step after UnfinishedOrderPayCallback. When the pay ways arrive, it stops the countdown
 * and copies the remaining time, validity and amount from the checked order into the activity's
 * unfinished order. It then opens PayActivity with that order and the list, plays the open and
 * close animation and closes the screen. The other hooks are empty.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.PayUnfinishOrder;

import java.util.ArrayList;

class UnfinishedPayWayCallback extends ResultHandler<ArrayList<WayOfPay>> {

	private final UnfinishedOrderPayCallback outer;

	/**
	 * The order checked in the first step, which supplies the fresh time, validity and amount.
	 */
	private final PayUnfinishOrder order;

	UnfinishedPayWayCallback(UnfinishedOrderPayCallback outer, PayUnfinishOrder order) {
		super();
		this.outer = outer;
		this.order = order;
	}

	@Override
	protected void onSuccess(ArrayList<WayOfPay> arraylist) {

		{
			// The countdown is stopped first so its onFinish cannot cancel the order while the
			// user is paying.
			outer.activity.downTime.cancel();
			Intent intent = new Intent(outer.activity, PayActivity.class);

			outer.activity.unfinishedOrder.setExpiretime(order.getRemainTime());
			outer.activity.unfinishedOrder.setIsEffective(order.getIsEffective());
			outer.activity.unfinishedOrder.setAmount(order.getAmount());

			intent.putExtra("Orders", outer.activity.unfinishedOrder);
			intent.putExtra("WayOfPaylist", arraylist);
			outer.activity.startActivity(intent);

			// This is called right after startActivity, so the animation applies to this screen
			// change.
			outer.activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);

			outer.activity.finish();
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
		
		
	}

	@Override
	protected void showLoading(String message) {
		
		
	}
	
}

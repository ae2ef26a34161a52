/*
 * Counts down the payment window of an unfinished order. Each tick shows the whole seconds left.
 * At the end it shows an expiry toast, cancels the timer, sends a cancel request for the order id
 * and closes the screen.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.sxphone.MyApplication;

class UnfinishedOrderCountDown extends CountDownTimer {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderCountDown(UnfinishedOrderActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59999 ms shows as 59.
		long time = millisUntilFinished / 1000;
		activity.showTimeLeft(time);
	}

	@Override
	public void onFinish() {
		MyApplication.showToast("该未完成订单已过时");
		activity.downTime.cancel();
		activity.payServer.cancelOrder(activity.currentHost, activity.unfinishedOrder.getId() + "", activity.payHandler);
		activity.finish();
	}

}

/*
 * Timer for PayResultActivity that does its work only at the end. It cancels any running server
 * task, removes the waiting view, sets the timeout message and shows the result view for the
 * current returnMsg.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.sxphone.R;

class PayResultCountDown extends CountDownTimer {

	private final PayResultActivity activity;

	PayResultCountDown(PayResultActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (activity.server != null) {
			activity.server.cancel(true);
		}
		activity.ff_over.removeView(activity.gfview);
		activity.setMsg(activity.getString(R.string.error_pay_time_out3), 0);
		activity.showResultView(activity.returnMsg);
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

}

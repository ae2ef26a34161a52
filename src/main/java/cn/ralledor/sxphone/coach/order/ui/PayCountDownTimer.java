/*
 * Counts down the time left to pay on PayActivity, refreshing the on-screen countdown every tick
 * in whole seconds. When time runs out it shows zero and sets CoachAppState.isPaying. It then
 * stops itself, asks the server to cancel the order with the activity's handler receiving the
 * reply, and finishes the activity.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.CountDownTimer;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;

class PayCountDownTimer extends CountDownTimer {

    final PayActivity activity;

    PayCountDownTimer(PayActivity payActivity, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.activity = payActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms remaining shows as 59 seconds.
        long ms_timeCount = (millisUntilFinished / 1000);
        activity.showCountdown(ms_timeCount);
    }

    @Override
    public void onFinish() {
        CoachAppState.isPaying = true;

        activity.tv_timeCount.setText("0:0");
        activity.downTime.cancel();
        // The order id is sent as a string built from getId(), and the reply goes to the
        // activity's handler.
        activity.server.cancelOrder(ApiUrls.serverUrl, activity.orders.getId() + "",activity.handler);
        activity.finish();
    }
}

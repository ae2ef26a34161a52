package cn.ralledor.sxphone.user.ui;

import android.os.CountDownTimer;

import cn.ralledor.sxphone.R;

/**
 * Countdown for ModifyPhoneActivity's get-code button. The button text is updated through the
 * owning callback.
 */
class CodeCountDownTimer extends CountDownTimer {


    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    CodeCountDownTimer(ModifyPhoneCodeCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 179500 ms left shows 179.
        long seconds = millisUntilFinished / 1000;
        owner.activity.btn_get_code.setText(String.format(
                owner.activity.getString(R.string.reg_count_down),
                seconds));
    }

    @Override
    public void onFinish() {
        owner.activity.btn_get_code.setText(owner.activity.getString(R.string.reg_get_code));
        owner.activity.btn_get_code.setEnabled(true);
    }

    final ModifyPhoneCodeCallback owner;
}

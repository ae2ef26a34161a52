/*
 * Acts only at expiry: ticks are ignored, and onFinish finishes the WXEntryActivity unless its
 * isHaveResult flag was set meanwhile.
 */
package cn.ralledor.sxphone.wxapi;

import android.os.CountDownTimer;

/**
 * 从微信返回后计时, 到时仍无回调结果就关闭页面
 */
class RestartCountDownTimer extends CountDownTimer {
    final WXEntryActivity activity;

    RestartCountDownTimer(WXEntryActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!activity.isHaveResult) {
            activity.finish();
        }
    }
}

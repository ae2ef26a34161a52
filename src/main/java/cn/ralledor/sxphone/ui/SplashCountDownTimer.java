/*
 * Splash countdown: ticks are ignored, and once the full time has elapsed onFinish sends
 * LogoActivity on to the home group.
 */
package cn.ralledor.sxphone.ui;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
	final LogoActivity activity;

	SplashCountDownTimer(LogoActivity arg1, long arg2, long arg4) {
		super(arg2, arg4);
		activity = arg1;
	}

	@Override
	public void onFinish() {
		activity.goToHomeGroup();
	}

	@Override
	public void onTick(long arg1) {
	}
}

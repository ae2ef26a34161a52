/*
 * Handles the reply that carries the winning number for ShakeLotteryActivity. The reply is parsed
 * into strategylottery. Then the history list is loaded and a ShakeListener is attached, so that a
 * shake calls startShake through ShakeStartCallback.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.ShakeListener;
import cn.ralledor.sxphone.app.util.ResultHandler;

/**
 *
 *         <br>
 *         功能描述：获取中奖数字的结果回调
 */
class ShakeLotteryStrategyCallback extends ResultHandler<String> {
	final ShakeLotteryActivity activity;

	ShakeLotteryStrategyCallback(ShakeLotteryActivity shakeLotteryActivity) {
		activity = shakeLotteryActivity;
	}

	@Override
	protected void handleResult(String result) {
		applyStrategyLotteryCount(result);
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

	@Override
	protected void showProgress(String message) {
		activity.pd.show(message);
	}

	@Override
	protected void updateProgress(String message) {
		try {
			activity.pd.dismiss(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A reply of "5" stores 5. A non-numeric reply is shown as a toast, and strategylottery keeps
	 * its earlier value. In both cases the history load and the shake listener setup below still
	 * run.
	 */
	protected void applyStrategyLotteryCount(String result) {
		try {
			activity.strategylottery = Integer.parseInt(result);
		} catch (Exception e) {
			MyApplication.showToast(result);
		}
		System.out.println("获取中奖数字为：" + activity.strategylottery);
		activity.loadHistory();
		// Each call replaces the activity's shakeListener with a new one.
		activity.shakeListener = new ShakeListener(activity);
		activity.shakeListener.setOnShakeListener(new ShakeStartCallback(this));
	}

	@Override
	protected void handleError(String message) {
		MyApplication.showToast(message);
	}
}

/*
 * Shake listener that reaches ShakeLotteryActivity through the strategy callback's activity field
 * and calls startShake on each shake start.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import cn.ralledor.sxphone.app.tool.OnShakeListener;

// 摇动手机时开始抽奖
class ShakeStartCallback implements OnShakeListener {
	final ShakeLotteryStrategyCallback parent;

	ShakeStartCallback(ShakeLotteryStrategyCallback strategyCallback) {
		parent = strategyCallback;
	}

	@Override
	public void onShakeStart() {
		parent.activity.startShake();
	}
}

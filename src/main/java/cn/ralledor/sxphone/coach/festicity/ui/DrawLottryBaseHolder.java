/*
 * Holds a reference to DrawLottryActivity inside a NetworkTask, so code built on this holder can
 * reach that screen.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import cn.ralledor.sxphone.storage.NetworkTask;

// 持有 DrawLottryActivity 的 NetworkTask
class DrawLottryBaseHolder extends NetworkTask {
	final DrawLottryActivity activity;

	DrawLottryBaseHolder(DrawLottryActivity drawLottryActivity) {
		activity = drawLottryActivity;
	}
}

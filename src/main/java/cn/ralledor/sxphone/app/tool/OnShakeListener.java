/*
 * ShakeListener calls onShakeStart for each sampled reading whose computed speed reaches its
 * threshold.
 */
package cn.ralledor.sxphone.app.tool;

/**
 * 摇动手机回调
 */
public interface OnShakeListener {
	void onShakeStart();
}

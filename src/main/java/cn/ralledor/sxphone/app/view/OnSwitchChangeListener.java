/*
 * Callback from SwitchButton carrying the new checked state.
 */
package cn.ralledor.sxphone.app.view;

/**
 * SwitchButton开关状态变化回调
 */
public interface OnSwitchChangeListener {
	void onCheckedChanged(SwitchButton button, boolean isChecked);
}

/*
 * Saves the switch state from StyleConfigActivity's SwitchButton into appConfig under the key
 * onOroff. Both branches store the same boolean: true when checked, false otherwise.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.app.view.OnSwitchChangeListener;
import cn.ralledor.sxphone.app.view.SwitchButton;

class SwitchChangeListener implements OnSwitchChangeListener {
	SwitchChangeListener(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void onCheckedChanged(SwitchButton obj, boolean isChecked) {
		if (isChecked) {
			hostActivity.appConfig.put("onOroff", isChecked);
		} else {
			hostActivity.appConfig.put("onOroff", isChecked);
		}
	}

	final StyleConfigActivity hostActivity;
}

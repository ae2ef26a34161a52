/*
 * Routes the update-check outcome for LogoActivity: an optional update shows the update dialog,
 * while a forced update and no update both just start the splash countdown.
 */
package cn.ralledor.sxphone.ui;

import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.UpdateHandler;

class UpdateResultHandler extends UpdateHandler {
	final LogoActivity activity;

	UpdateResultHandler(LogoActivity arg1) {
		super();
		activity = arg1;
	}

	@Override
	public void onForceUpdate(UpdataInfo info) {
		activity.startCountdown();
	}

	@Override
	public void onNoUpdate() {
		activity.startCountdown();
	}

	@Override
	public void onUpdateFound(UpdataInfo info) {
		Logger.debugObject("noteUpdate");
		activity.showUpdateDialog(info);
	}
}

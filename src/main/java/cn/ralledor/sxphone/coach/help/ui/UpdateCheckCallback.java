/*
 * Reacts to StyleConfigActivity's update check. With no update, it schedules message 10 on the
 * activity handler. A found update opens the update dialog unless showDialog is set. onForceUpdate
 * closes the progress dialog and shows the latest-version text.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.app.util.UpdateHandler;
import cn.ralledor.sxphone.app.bean.UpdataInfo;

class UpdateCheckCallback extends UpdateHandler {
	UpdateCheckCallback(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void onNoUpdate() {
		long costTime = System.currentTimeMillis() - hostActivity.startTime;
		// The message is held back until 3000 ms after startTime: 1200 ms elapsed gives an 1800 ms
		// delay, and at 3000 ms or more nothing is sent.
		if (3000 - costTime > 0) {
			hostActivity.handler.sendEmptyMessageDelayed(10, 3000 - costTime);
		
			return;
		}
		
	}

	@Override
	public void onUpdateFound(UpdataInfo info) {
		// 有更新
		if (!hostActivity.showDialog) {
			hostActivity.myProgressDialog.dismiss();
			hostActivity.showUpdateDialog(info);
		}
	}

	@Override
	public void onForceUpdate(UpdataInfo info) {
		// 当前本没有更新
		hostActivity.myProgressDialog.dismiss();
		// An empty versionName or the literal text "null" drops the "v" suffix from the label.
		if ("".equals(hostActivity.versionName)
				|| "null".equals(hostActivity.versionName)) {
			hostActivity.tv_checkupdate.setText("已经是最新版本 ");
		} else {
			hostActivity.tv_checkupdate.setText("已经是最新版本 v"+hostActivity.versionName);
		}

	}

	final StyleConfigActivity hostActivity;
}

/*
 * Clears the activity's showDialog flag and dismisses its dialog, then cancels the download only
 * if isUpdate shows that one started.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;

// 以后再说: 关闭对话框, 已开始的下载取消
class LaterClickListener implements View.OnClickListener {
	LaterClickListener(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void onClick(View v) {
		hostActivity.showDialog = false;
		hostActivity.dialog.dismiss();
		if (hostActivity.isUpdate) {
			// Resetting isUpdate first lets InstallClickListener start a fresh download on a later
			// tap.
			hostActivity.isUpdate = false;
			hostActivity.downloadService.cancel();
		}
	}

	final StyleConfigActivity hostActivity;
}

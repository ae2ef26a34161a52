/*
 * Starts the update download on the host activity's download service and shows its progress bar.
 * The activity's isUpdate field is the shared flag that blocks a second start.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;

import cn.ralledor.sxphone.MyApplication;

// 现在升级: 开始下载安装包, 只下载一次
class InstallClickListener implements View.OnClickListener {
	InstallClickListener(StyleConfigActivity context, String path) {
		hostActivity = context;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (!hostActivity.isUpdate) {
			hostActivity.isUpdate = true;
			hostActivity.mProgress.setVisibility(View.VISIBLE);
			hostActivity.downloadService.download(path, hostActivity.mProgress);
		} else {
			// While a download is running, a repeat tap only shows a toast.
			MyApplication.showToast("正在升级应用");
		}
	}

	final StyleConfigActivity hostActivity;
	final String path;
}

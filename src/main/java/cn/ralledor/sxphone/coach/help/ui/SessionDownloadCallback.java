/*
 * A Runnable that asks the host activity's download service to report the package length when it
 * runs.
 */
package cn.ralledor.sxphone.coach.help.ui;

// 后台线程获取安装包大小
class SessionDownloadCallback implements Runnable {
	SessionDownloadCallback(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void run() {
		hostActivity.downloadService.reportLength();
	}

	final StyleConfigActivity hostActivity;
}

/*
 * A NetworkTask whose cancel also halts web page loading.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.storage.NetworkTask;

// 取消加载框时停止加载帮助页
class HelpProgressCancelListener extends NetworkTask {
	final WebHelpActivity activity;

	HelpProgressCancelListener(WebHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		super.cancel(mayInterruptIfRunning);
		// Stops the static web view held on WebHelpActivity, after the base class has handled the
		// cancel.
		WebHelpActivity.wb_help_single.stopLoading();
	}
}

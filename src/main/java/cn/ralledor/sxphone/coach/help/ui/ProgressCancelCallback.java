/*
 * Cancelling this NetworkTask runs the base cancel first, then stops the web view of the stored
 * WebBrowseActivity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import cn.ralledor.sxphone.storage.NetworkTask;

// 取消加载框时停止加载网页
class ProgressCancelCallback extends NetworkTask {
	final WebBrowseActivity activity;

	ProgressCancelCallback(WebBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		super.cancel(mayInterruptIfRunning);
		activity.wb_help_single.stopLoading();
	}
}

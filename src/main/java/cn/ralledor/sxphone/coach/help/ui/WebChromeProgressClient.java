/*
 * Reuses HelpChromeClient with the progress bar and dialog taken from a WebBrowseActivity.
 */
package cn.ralledor.sxphone.coach.help.ui;

// 加载进度: 到100时隐藏进度条并关闭加载框
class WebChromeProgressClient extends HelpChromeClient {
	WebChromeProgressClient(WebBrowseActivity activity) {
		super(activity.index_progressBar, activity.progressDialog);
	}
}

/*
 * Feeds WebView load progress into a progress bar, and once loading reaches 100 it hides the bar
 * and closes the loading dialog.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.view.LoadingDialog2;

// 加载进度: 到100时隐藏进度条并关闭加载框
class HelpChromeClient extends WebChromeClient {
	final ProgressBar progressBar;
	final LoadingDialog2 progressDialog;

	HelpChromeClient(WebHelpActivity activity) {
		// The bar and dialog are read from the activity at construction, so both must already be
		// set when this client is created.
		this(activity.index_progressBar, activity.progressDialog);
	}

	HelpChromeClient(ProgressBar progressBar, LoadingDialog2 progressDialog) {
		this.progressBar = progressBar;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		// Any value at or above 100 ends the loading display, not only exactly 100.
		if (newProgress >= 100) {
			progressBar.setVisibility(View.GONE);
			try {
				// The dismiss text comes from the loading string resource, and any exception while
				// dismissing is printed and ignored.
				progressDialog.dismiss(view.getResources().getString(R.string.progress_message_loading));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

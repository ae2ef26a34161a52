/*
 * Ties a WebView's load progress to DrawLottryActivity's progress bar and loading dialog, and
 * turns page alerts into toasts.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;

class DrawLottryWebChromeClient extends WebChromeClient {
	final DrawLottryActivity activity;

	DrawLottryWebChromeClient(DrawLottryActivity drawLottryActivity) {
		activity = drawLottryActivity;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		activity.index_progressBar.setProgress(newProgress);
		// Progress 100 means the page has finished, so the bar is hidden and the loading dialog is
		// dismissed; a failing dismiss is only printed.
		if (newProgress >= 100) {
			activity.index_progressBar.setVisibility(ProgressBar.GONE);
			try {
				activity.progressDialog.dismiss(activity.getResources().getString(R.string.loading));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
		 // Cancelling the JsResult lets the page's alert call return, and returning true tells the
		 // WebView that no native dialog is needed.
		 result.cancel();  
		 MyApplication.showToast(message); 
		return true;
	}

}

package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralledor.sxphone.R;

// 加载进度: 到100时隐藏进度条并关闭加载框
class WebChromeProgressClient extends WebChromeClient {
	final WebBrowseActivity activity;

	WebChromeProgressClient(WebBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.index_progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			activity.index_progressBar.setVisibility(View.GONE);
			try {
				activity.progressDialog.dismiss(activity.getResources().getString(R.string.progress_message_loading));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

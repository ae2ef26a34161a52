package cn.ralledor.sxphone.coach.help.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 链接都在本页打开
class LunboViewClient extends WebViewClient {
	final WebForLunboActivity activity;

	LunboViewClient(WebForLunboActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

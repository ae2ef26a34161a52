package cn.ralledor.sxphone.coach.help.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 帮助页链接都在本页打开
class HelpViewClient extends WebViewClient {
	final WebHelpActivity activity;

	HelpViewClient(WebHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

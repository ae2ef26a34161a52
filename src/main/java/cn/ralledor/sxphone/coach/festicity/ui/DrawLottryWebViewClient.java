package cn.ralledor.sxphone.coach.festicity.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 链接都在本页打开
class DrawLottryWebViewClient extends WebViewClient {
	final DrawLottryActivity activity;

	DrawLottryWebViewClient(DrawLottryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

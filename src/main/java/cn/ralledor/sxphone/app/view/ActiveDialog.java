/*
 * Builds a dialog in code: a full-size JavaScript-enabled WebView loading the given URL, with a
 * "×" label in the top-right corner that dismisses the dialog. The theme argument is passed to
 * Dialog.
 */
package cn.ralledor.sxphone.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 首页活动弹窗：网页显示活动地址，右上角关闭；description为活动信息(Description)，弹窗不读它
 */
public class ActiveDialog extends Dialog implements View.OnClickListener {
	public ActiveDialog(Context context, String url, int theme, Object description) {
		super(context, theme);
		FrameLayout layout = new FrameLayout(context);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Installing a plain WebViewClient makes link navigation stay inside this WebView instead
		// of handing the URL to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		TextView close = new TextView(context);
		close.setText("×");
		close.setTextSize(24);
		close.setPadding(20, 10, 20, 10);
		close.setOnClickListener(this);
		// Added after the WebView, so the FrameLayout draws it on top and it stays clickable over
		// the page.
		layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

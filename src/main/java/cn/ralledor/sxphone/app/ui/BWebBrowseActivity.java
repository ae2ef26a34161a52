/*
 * Loads the address from the intent's "url" extra into the web view that BaseWebBrowseActivity
 * prepares, and uses the optional "title" extra as the title. Before loading, it adds fromto and
 * token query parameters to the address.
 */
package cn.ralledor.sxphone.app.ui;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.util.TokenUtil;

public class BWebBrowseActivity extends BaseWebBrowseActivity {

	String targetUrl;// 页面的地址
	private String title = "";
	private String url = "";
	private boolean needToken = true;   //是否需要处理令牌token

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void onCreateFinish() {
		// The super call must come first, because it creates webView, which the cache setting and
		// loadPage below depend on.
		super.onCreateFinish();
		/***标题和左右按钮设置**/
		setTitle("",2131165317,0);
		/****************读取传入的首页url参数**************************/
		targetUrl = getIntent().getStringExtra("url");
		String st = getIntent().getStringExtra("title");
		if (st != null && !"".equals(st)) {
			setTitle(st);
		}

		if (StringUtils.isNotEmptyOrNull(targetUrl)) {
			targetUrl = targetUrl;
		}

		// 使用默认缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 载入网页
		loadPage(targetUrl);
	}

	/**
	 * 加载页面
	 * 
	 * @param pageUrl
	 */
	@Override
	protected void loadPage(String pageUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append(pageUrl);
		if (!pageUrl.contains("?")) {
			sb.append("?");
		}

		if (!pageUrl.contains("fromto")) {
			sb.append("&");
			sb.append("fromto=");
			sb.append("android");
		}

		if (!pageUrl.contains("token")) {
			sb.append("&");
			sb.append("token=");
			sb.append(TokenUtil.getToken());
		}


		pageUrl = sb.toString();
		if (webView != null) {
			webView.loadUrl(pageUrl);
		}
	}

}

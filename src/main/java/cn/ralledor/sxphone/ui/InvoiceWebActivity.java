/*
 * Shows the coach-ticket electronic invoice web page inside the base browser screen.
 * onCreateFinish sets the title and calls the overridden loadPage, which appends the client marker
 * and the current token before loading.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.sxphone.app.util.TokenUtil;
import cn.ralledor.sxphone.config.ServerConfig;

/**
 * 汽车票发票页面
 * 
 * 
 */
public class InvoiceWebActivity extends BaseWebBrowseActivity {

	// 电子发票页面地址
	private String urlOrderDetail = ServerConfig.wwwUrl
			+ "public/www/elecinvoice/elecinvoice-qcp.html";

	@Override
	public void onCreateFinish() {
		super.onCreateFinish();
		setTitle("汽车票发票", R.drawable.btn_back_selector, 0);
		// 加载网页
		loadPage(urlOrderDetail);
	}

	/**
	 * 页面跳转
	 * 
	 * @param url
	 */
	@Override
	protected void loadPage(String url) {
		// For example, the invoice page becomes ".../elecinvoice-qcp.html?fromto=android&token="
		// followed by the value returned by TokenUtil.getToken().
		String fullUrl = url + "?fromto=android&token=" + TokenUtil.getToken();
		// When the web view is null, the request is dropped without loading anything.
		if (webView != null) {
			webView.loadUrl(fullUrl);
		}

	}

	@Override
	public void setListenerAction(View v) {

	}

}

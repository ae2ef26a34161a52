/*
 * Shows the order review web page in a WebView built in code, with the stored user id and client
 * token in the URL query. The page closes the screen by calling closeWindow through the
 * jscallwindow interface, which returns result code 101. The WebView is destroyed and detached in
 * onDestroy.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.config.ServerConfig;
import cn.ralledor.sxphone.user.bean.VipUser;

/**
 * 订单评价页面
 * 加载评价网页，并通过url传递用户id及token
 */

public class OrderReviewActivity extends BaseActivity {
	
	private LinearLayout ll_parent;
	private WebView wb_help_single;
	ProgressBar index_progressBar;
	private final String urlString = ServerConfig.wwwUrl+"public/www/orderappraise.html";
	private final int requestCode = 100;
	private final int resCode = 101;
	LoadingDialog2 progressDialog;

	private String userId;
	private String userToken;

	@Override
	public void setListenerAction(View layout) {

	}

	@Override
	public void onCreateFinish() {

		
		setTitle(this.getString(R.string.order_append), R.drawable.btn_back, 0);
		initView();
		
	}
	

	@SuppressLint("JavascriptInterface")
	protected void initView() {
		
		// Built with the application context and added to ll_webview_j at runtime, so onDestroy
		// has to destroy it and clear the parent.
		wb_help_single = new WebView(getApplicationContext());
		ll_parent = (LinearLayout) findViewById(R.id.ll_webview_j);
		ll_parent.addView(wb_help_single);
		// addView into a LinearLayout gives the child LinearLayout.LayoutParams, which makes this
		// cast hold. They are then set to fill the parent.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wb_help_single
				.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		wb_help_single.setLayoutParams(params);
		index_progressBar = (ProgressBar) this
				.findViewById(R.id.index_progressbar);
		progressDialog = new LoadingDialog2(this,
				new OrderReviewCallback(this));

		// The id and client token are read once from the locally stored VipUser and reused by
		// loadURL.
		userId = MyApplication.loadLocalUser().getObject(VipUser.class).getUserid();
		userToken = MyApplication.loadLocalUser().getObject(VipUser.class)
				.getClienttoken();
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置
																				// 缓存模式
		wb_help_single.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);

		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wb_help_single.getSettings().setLoadWithOverviewMode(true);
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		wb_help_single.getSettings().setSavePassword(false);
		// Registers this activity as jscallwindow. On API 17 and above, only methods annotated
		// @JavascriptInterface, such as closeWindow, are callable from the page.
		wb_help_single.addJavascriptInterface(this, "jscallwindow");
		wb_help_single.setWebChromeClient(new ReviewChromeClient(this));

		loadURL();
	}
	
	private void loadURL(){
		
		// Builds the query as ?fromto=android&suserid=...&usertoken=..., appending the values as
		// stored, without encoding.
		String urlParam = "?fromto=android&suserid=" + userId + "&usertoken="	+ userToken;
		String url = urlString + urlParam;
		wb_help_single.loadUrl(url);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is hidden and its children removed before destroy. The field is then nulled,
		// so a later call skips this block.
		if (wb_help_single != null) {
			wb_help_single.setVisibility(View.GONE);
			wb_help_single.removeAllViews();
			wb_help_single.destroy();
			wb_help_single = null;
		}
		if (ll_parent != null) {
			ll_parent.removeAllViews();
		}
	}
	
	
	@JavascriptInterface
	public void closeWindow() {
		// Sets 101 as the result code, with no data Intent, and then finishes.
		this.setResult(resCode);
		this.finish();
	}

}

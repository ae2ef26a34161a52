/*
 * Shows a VIP user a web page for leaving bus comments and lets that page open the native review
 * screen. initView builds a WebView in code, reads the stored VIP user's id and token and loads
 * the page with them. It also exposes this activity to the page's JavaScript as "jscallwindow".
 * When the page calls gotoComments, OrderReviewActivity opens for a result, and a matching result
 * code reloads the page. onDestroy tears the WebView down.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
 * VIP去点评的页面
 */
public class VipNoReviewActivity extends BaseActivity {

	private WebView wb_help_single;
	private LinearLayout ll_parent;
	ProgressBar index_progressBar;
	LoadingDialog2 progressDialog;

	/**
	 * Base page address, with the query string added in loadURL on every load.
	 */
	private final String urlString = ServerConfig.wwwUrl
			+ "public/www/buscomments.html";
	private String userId;
	private String userToken;

	@Override
	public void onCreateFinish() {
		setTitle(getString(2131427654), 2131165317, 0);
		initView();
	}

	@SuppressLint("JavascriptInterface")
	protected void initView() {
		// The WebView is created with the application context and added to the layout in code
		// rather than declared in XML.
		wb_help_single = new WebView(getApplicationContext());
		ll_parent = (LinearLayout) findViewById(R.id.ll_award_list_parent);
		ll_parent.addView(wb_help_single);
		// These layout params exist only because addView has just attached the view to a
		// LinearLayout; reading them before that would give null.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wb_help_single
				.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		wb_help_single.setLayoutParams(params);
		index_progressBar = (ProgressBar) findViewById(R.id.pb);

		// The loading dialog is built with a VipNoReviewCallback bound to this activity.
		progressDialog = new LoadingDialog2(VipNoReviewActivity.this,
				new VipNoReviewCallback(this));

		// A stored VipUser must exist, since getUserid and getClienttoken are called straight on
		// the result of find.
		userId = MyApplication.loadLocalUser().find(VipUser.class)
				.getUserid();
		userToken = MyApplication.loadLocalUser().find(VipUser.class)
				.getClienttoken();
		wb_help_single.getSettings().

		setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb_help_single.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);
		wb_help_single.getSettings().setLoadWithOverviewMode(true);
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		wb_help_single.getSettings().setSavePassword(false);
		// Makes this activity's @JavascriptInterface methods, such as gotoComments, callable from
		// the page as jscallwindow.
		wb_help_single.addJavascriptInterface(this, "jscallwindow");
		wb_help_single.setWebChromeClient(new VipNoReviewWebChromeClient(this));
		loadURL();
	}

	private void loadURL() {
		// For example, userId 42 and token abc produce
		// buscomments.html?fromto=android&suserid=42&usertoken=abc.
		String tailUrl = "?fromto=android&" + "suserid=" + userId
				+ "&usertoken=" + userToken;
		String url = urlString + tailUrl;
		wb_help_single.loadUrl(url);
	}

	@Override
	public void setListenerAction(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is hidden, emptied and destroyed, then the field is nulled so later code
		// never touches the destroyed view.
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

	/**
	 * Called from page JavaScript; it opens OrderReviewActivity and waits for its result with
	 * request code 100.
	 */
	@JavascriptInterface
	public void gotoComments() {
		Intent intent = new Intent();
		intent.setClass(VipNoReviewActivity.this, OrderReviewActivity.class);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Request code used when opening the review screen; resCode is the result code that triggers a
	 * reload.
	 */
	private final int requestCode = 100;
	private final int resCode = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, since the requestCode parameter hides the field of the
		// same name; a result of 101 reloads the page with the same user id and token.
		if (resCode == resultCode) {
			loadURL();
		}
	}
}

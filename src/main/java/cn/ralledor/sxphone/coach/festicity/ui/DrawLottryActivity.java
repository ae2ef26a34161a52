/*
 * Hosts the lottery dial page in a WebView. onCreate builds the page address from the "orderno"
 * extra, the local user's id and the device MAC address, then loads it with JavaScript on and
 * caching off while a loading dialog shows. The page calls back into this activity through the
 * "jscallwindow" bridge to go home, open the share picker or open the home screen with
 * homegroup_tag 4. Page and progress events go to separate WebView client and chrome client
 * classes that are each built with this activity.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.festicity.config.FestivityConfig;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.io.File;

public class DrawLottryActivity extends Activity {
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private WebView myWebView = null;

	private String oderNoString = "";
	private String userId;
	Intent intent = null;
	// 请求ProgressDialog
	LoadingDialog2 progressDialog;
	TipDialog tipDialogPay;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new LoadingDialog2(this, new DrawLottryBaseHolder(this));
		// Overwrites the shared static URL in FestivityConfig on every creation, so other code
		// reading it sees the dial page under the current API base.
		FestivityConfig.lotteryPageUrl = ApiUrls.webBaseUrl + "public/www/dial.html";

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏程序标题
		setContentView(2131361866);

		myWebView = (WebView) findViewById(2131231754);
		index_progressBar = (ProgressBar) findViewById(2131231045);
		intent = getIntent();
		oderNoString = intent.getStringExtra("orderno");

		VipUser vipUser = MyApplication.loadLocalUser().a(VipUser.class);

		userId = vipUser.getUserid();
		// finish() only schedules the close; the WebView setup and page load below still run in
		// this call.
		if (!isNetworkConnected(DrawLottryActivity.this)) {
			finish();
		}
		myWebView.requestFocus();
		myWebView.getSettings().setSupportZoom(true);
		// 启用javascript
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setDatabaseEnabled(true);
		// 设置这个路径
		if (Build.VERSION.SDK_INT < 19) {
			myWebView.getSettings().setDatabasePath("/data/data/" + myWebView.getContext().getPackageName() + "/databases/");
		} else {
			myWebView.getSettings().setDatabaseEnabled(false);
		}
		// 不使用缓存
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		// 提供定义好的方法
		myWebView.addJavascriptInterface(this, "jscallwindow");
		myWebView.setWebViewClient(new DrawLottryWebViewClient(this));

		myWebView.setWebChromeClient(new DrawLottryWebChromeClient(this));

		// Example: order A1 and user 7 give ?fromto=android&sorderno=A1&suserid=7&sdeviceid=
		// followed by the MAC. Values are joined as they are, so a missing order number becomes
		// the text null.
		String pam = "?fromto=android&sorderno=" + oderNoString + "&suserid=" + userId + "&sdeviceid=" + MyApplication.macAddress;
		String url = FestivityConfig.lotteryPageUrl + pam;
		myWebView.loadUrl(url);
		// Shown right after the load starts; nothing in this method dismisses it.
		progressDialog.showLoading(getResources().getString(2131427629));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are detached before destroy() releases the WebView; the field keeps the
		// destroyed instance, so nothing may use it afterwards.
		myWebView.removeAllViews();
		myWebView.destroy();
	}


	private void dialogOfDraw(String str) {
		// Two buttons, each bound by position to the listener at the same index: coupon viewing
		// first, order details second.
		tipDialogPay = new TipDialog(DrawLottryActivity.this, "", str, new String[] { "查看我的优惠券", "订单详情" },
				new View.OnClickListener[] { new DrawLottryMybusClickListener(this), new DrawLottryResultClickListener(this) });
		tipDialogPay.init();
		tipDialogPay.show();
	}

	ProgressBar index_progressBar;



	/**
	 * 检查网络是否连接
	 *
	 * @param context
	 * @return true 表示网络可用
	 */
	public boolean isNetworkConnected(Context context) {

		// Returns true only for a non-null context whose active network reports available; no
		// context or no active network gives false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 禁掉手机的物理返回键
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Key code 3 is KEYCODE_HOME; if it reaches this method the whole app process is ended
		// instead of passing the key on.
		if (keyCode == 3) {
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 清除WebView缓存
	 */
	public void clearWebViewCache() {
		// 清理Webview缓存数据库
		try {
			// Each database delete is inside the try so a failure is printed and the directory
			// cleanup below still runs.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除 文件/文件夹
	 *
	 * @param file
	 */
	public void deleteFile(File file) {

		// Depth-first: children are removed before their folder because File.delete() only removes
		// empty directories; a missing path does nothing.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			// Removes the folder itself once its contents are gone.
			file.delete();
		}
	}



	/**
	 * Starts the home screen without finishing this activity, so the dial page stays on the back
	 * stack.
	 */
	@JavascriptInterface
	public void gotoHome() {
		Intent it = new Intent(this, HomeGroupActivity.class);
		startActivity(it);
	}
	@JavascriptInterface
	public void gotoShare() {
		Intent it = new Intent();
		it.setClass(DrawLottryActivity.this, ShareToChoiceActivity.class);
		startActivity(it);
		overridePendingTransition(cn.ralledor.sxphone.R.anim.push_up_in, cn.ralledor.sxphone.R.anim.fade_out);
	}
	@JavascriptInterface
	public void gotoMybus365() {
		Intent intent = new Intent();
		intent.setClass(DrawLottryActivity.this, HomeGroupActivity.class);
		intent.putExtra("homegroup_tag", 4);
		startActivity(intent);
		finish();
	}
}

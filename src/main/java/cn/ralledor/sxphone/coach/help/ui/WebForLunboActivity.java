/*
 * Shows a web page passed in by intent inside a WebView; extras decide whether the title bar and
 * share button appear. onCreate reads the extras, builds a ShareBean when sharing is on, loads the
 * local user's id and token, configures the WebView and calls loadURL. loadURL appends those
 * credentials as query parameters and shows a loading dialog. Page script reaches the activity
 * through the jscallwindow bridge to close it, share, open the user centre or start login. A
 * successful login result refreshes the credentials and reloads the page.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;

/**
 * [广告播放页]<br/>
 * [广告播放页]
 */
public class WebForLunboActivity extends Activity {
	WebView wb_help_single;
	private String titleString = "";
	private String urlString = "";
	/**
	 * Cleared in onCreate when the show extra is "0"; any other value, including none, keeps the
	 * title bar.
	 */
	private boolean isShowTitlebar = true;
	LoadingDialog2 progressDialog;
	ProgressBar index_progressBar;
	private RelativeLayout rv_lunbotitle;
	private TextView title_center, title_left,title_right;
	private String des,userId,userToken;
	/**
	 * Set from the extras when shareshow is "1", and replaced by gotoShare(String) with the object
	 * parsed from page script; otherwise it stays null.
	 */
	private ShareBean shareBean;
	private String sharetitle,shareshow;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_for_lunbo);

		wb_help_single = (WebView) findViewById(R.id.wb_help_single);
		index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
		
		rv_lunbotitle = (RelativeLayout) findViewById(R.id.rv_lunbotitle);
		title_left = (TextView) findViewById(R.id.title_left);
		title_center = (TextView) findViewById(R.id.title_center);
		title_right = (TextView) findViewById(R.id.title_right);
		title_left.setOnClickListener(titleListener);
		title_right.setOnClickListener(titleListener);
		Intent intent = getIntent();
		titleString = intent.getStringExtra("title");
		urlString = intent.getStringExtra("url");
		String show = intent.getStringExtra("show");
	    sharetitle = intent.getStringExtra("sharetitle");
	    des = intent.getStringExtra("des");
	    shareshow = intent.getStringExtra("shareshow");
		if ("0".equals(show)) {
			isShowTitlebar = false;
		}
		if (isShowTitlebar) {
			rv_lunbotitle.setVisibility(View.VISIBLE);
			title_center.setText(titleString);
		} else {
			rv_lunbotitle.setVisibility(View.GONE);
		}
		
		// Only shareshow "1" shows the share button and fills shareBean. The share text is des
		// followed by the page address, and a missing title or description is treated as empty.
		if (StringUtils.isEmptyOrNull(shareshow)||"0".equals(shareshow)) {
			title_right.setVisibility(View.GONE);
		} else if ("1".equals(shareshow)){
			title_right.setVisibility(View.VISIBLE);
			shareBean = new ShareBean();
			shareBean.setTitle(StringUtils.nullToEmpty(sharetitle));
			shareBean.setContent(StringUtils.nullToEmpty(des)+urlString);
			shareBean.setShareurl(urlString);
		}else{
			title_right.setVisibility(View.GONE);
		}

		progressDialog = new LoadingDialog2(WebForLunboActivity.this,new ProgressCancelListener(WebForLunboActivity.this));
		// The user id and token are read once here, and again only after a successful activity
		// result; loadURL sends whatever values these fields hold.
		userId = MyApplication.loadLocalUser().get(VipUser.class).getUserid();
		userToken = MyApplication.loadLocalUser().get(VipUser.class).getClienttoken();
		if (!isNetworkConnected(WebForLunboActivity.this)) {
			// finish does not end this method, so the WebView below is still configured and the
			// page load still starts.
			finish();
		}
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);//开启JavaScript支持
		wb_help_single.getSettings().setDomStorageEnabled(true);
		
		wb_help_single.getSettings().setDatabaseEnabled(true);
		
		// Below API 19 the WebView database is pointed at the app's databases directory; from API
		// 19 on, the database setting just enabled is switched off again.
		if (Build.VERSION.SDK_INT < 19) {
			wb_help_single.getSettings().setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
		} else {
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//数据缓存
		wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wb_help_single.getSettings().setLoadWithOverviewMode(true);
		// Exposes the @JavascriptInterface methods of this activity to page script under the name
		// jscallwindow.
		wb_help_single.addJavascriptInterface(this,"jscallwindow");
		wb_help_single.setWebViewClient(new LunboViewClient(this));
		wb_help_single.setWebChromeClient(new LunboChromeClient(this));
		loadURL();
	}
	private void loadURL() {
		// The query string starts with "?" and is appended to urlString as is, so a.html becomes
		// a.html?fromto=android&suserid=…&usertoken=… with the current field values.
		String params = "?fromto=android&suserid="+ userId + "&usertoken=" + userToken;
		String urlString2 =urlString +params;
		wb_help_single.loadUrl(urlString2);
		progressDialog.show(getResources().getString(R.string.progress_message_loading));
	}

	private View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.title_right:
				gotoShare();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Any RESULT_OK, such as one from the login screens
		// started with code 0, rereads the stored user and reloads the page with the new token.
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode){
			userId = MyApplication.loadLocalUser().get(VipUser.class).getUserid();
			userToken = MyApplication.loadLocalUser().get(VipUser.class).getClienttoken();
			loadURL();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wb_help_single.removeAllViews();
		wb_help_single.destroy();
	}
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// reports whether the active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	@JavascriptInterface
	public void gotoHome(){
		finish();
	}
	@JavascriptInterface
	public void gotoShare(){
		Intent intent = new Intent();
		intent.setClass(WebForLunboActivity.this,ShareToChoiceActivity.class);
		intent.putExtra("sharebean", shareBean);
		startActivity(intent);
		overridePendingTransition(R.anim.show_bottom, R.anim.hide_bottom);
	}
	@JavascriptInterface
	public void gotoShare(String  data){
		try {
			Gson gson = new Gson();
			shareBean = gson.fromJson(data,ShareBean.class);
			
			Intent intent = new Intent();
			intent.setClass(WebForLunboActivity.this,ShareToChoiceActivity.class);
			intent.putExtra("sharebean", shareBean);
			startActivity(intent);
			overridePendingTransition(R.anim.show_bottom, R.anim.hide_bottom);
		} catch (Exception e) {
			Logger.error("zyq", "gotoShare:"+e.getMessage());
		}
	}
	@JavascriptInterface
	public void gotoUserCenter(){
		Intent intent2 = new Intent();
		intent2.setClass(this, HomeGroupActivity.class);
		intent2.putExtra("homegroup_tag", 4);
		startActivity(intent2);
		finish();
	}
	
	@JavascriptInterface
	public void gotoLogin(){
		Intent intent = new Intent();
		intent.setClass(this, UserLoginAcitivty.class);
		intent.putExtra("loginfrom", 2);
		intent.putExtra("loginOrRegister", 1);
		startActivityForResult(intent,0);
	}
	@JavascriptInterface
	public void gotoLoginOrRegister(){
		Intent intent = new Intent();
		intent.setClass(this, UserLoginAcitivty.class);
		intent.putExtra("loginfrom", 2);
		intent.putExtra("loginOrRegister", 0);
		startActivityForResult(intent,0);
	}
	
	

}

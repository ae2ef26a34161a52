/*
 * Shows a web page in a WebView, with the title and URL taken from the title and url intent
 * extras. onCreateFinish sets the title and turns on JavaScript and DOM storage with no cache. It
 * then attaches WebPageViewClient and WebChromeProgressClient, loads the URL and shows the loading
 * dialog built with ProgressCancelCallback.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;

/**
 * 效果就跟WebHelpActivty一样，但是可以定制Url与Title
 */
public class WebBrowseActivity extends BaseActivity {
	WebView wb_help_single;
	private String titleString = "";
	String urlString = "";
	ProgressBar index_progressBar;
	LoadingDialog2 progressDialog;

	@Override
	public void onCreateFinish() {
		Intent intent = getIntent();
		// getStringExtra returns null when the caller omits an extra, replacing the empty
		// defaults.
		titleString = intent.getStringExtra("title");
		urlString = intent.getStringExtra("url");
		setTitle(titleString, 2131165317, 0);

		progressDialog = new LoadingDialog2(this,
				new ProgressCancelCallback(this));
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);// 设置文件缓存
		wb_help_single.getSettings().setDatabaseEnabled(true);// 设置文件缓存

		// Below KitKat a database path under the app's data directory is set. On KitKat and later,
		// the database setting enabled above is switched off again.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			wb_help_single.getSettings().setDatabasePath(
					"/data/data/" + wb_help_single.getContext().getPackageName()
							+ "/databases/");
		}else {
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		// LOAD_NO_CACHE fetches every resource from the network on each load.
		wb_help_single.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);

		wb_help_single.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings()
				.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wb_help_single.setWebViewClient(new WebPageViewClient(this));
		wb_help_single.setWebChromeClient(new WebChromeProgressClient(this));
		wb_help_single.loadUrl(urlString);
		progressDialog.show(getResources().getString(2131427629));
	}

	@Override
	public void setListenerAction(View v) {
	}

}

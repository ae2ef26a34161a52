/*
 * Shows a help page in a WebView, chosen by the helptag extra. onCreateFinish configures the
 * shared static WebView and picks the page: tags 1 to 5 map to fixed anchors of help.html under
 * ApiUrls.webUrl, and tag 6 maps to the description entry at the positon index. It then sets the
 * title, and only when an address was chosen does it clear the cache directory and load the page.
 * The back key always finishes the activity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * [帮助中心]<br/>
 * [帮助中心]
 */
public class WebHelpActivity extends BaseActivity {
	static WebView wb_help_single;
	String url_str;
	LoadingDialog2 progressDialog;
	ProgressBar index_progressBar;
	private List<String> helpList = new ArrayList<String>();

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreateFinish() {
		
		Intent intent = getIntent();
		int helptag = intent.getIntExtra("helptag", 0);
		// positon is read only for tag 6, where it indexes CoachAppState.descriptionList.
		int positon = intent.getIntExtra("positon", 0);
		progressDialog = new LoadingDialog2(WebHelpActivity.this,new HelpProgressCancelListener(WebHelpActivity.this));
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		
		wb_help_single.getSettings().setDatabaseEnabled(true);
		
		if (Build.VERSION.SDK_INT < 19) {
			wb_help_single.getSettings().setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
		} else {
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//数据缓存
		wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		switch (helptag) {
		case 1:
			String title =getString(R.string.more_FQA);
			url_str = ApiUrls.webUrl+"public/www/help.html#help_FAQ";
			showTitle(title,1);
			break;
		case 2:
			String title_ticket =getString(R.string.more_sale_knowledge);
			url_str=ApiUrls.webUrl+"public/www/help.html#help_sellTicketToKnow";
			showTitle(title_ticket,0);
			break;
		case 3:
			String title_refind =getString(R.string.more_refind_tickets);
			url_str=ApiUrls.webUrl+"public/www/help.html#help_refindTicketToKnow";
			showTitle(title_refind,0);
			break;
		case 4:
			String title_cns =getString(R.string.more_cns_help);
			url_str=ApiUrls.webUrl+"public/www/help.html#help_CNS";
			showTitle(title_cns,0);
			break;
		case 5:
			String title_gets =getString(R.string.more_get_knowledge);
			url_str=ApiUrls.webUrl+"public/www/help.html#help_getTicketToKnow";
			showTitle(title_gets,0);
			break;
		case 6:
			String abouttitle = CoachAppState.descriptionList.get(positon).getTitle();
			url_str = CoachAppState.descriptionList.get(positon).getUrl();
			// A description address that does not start with http is treated as a page name, so
			// about becomes ApiUrls.webDirUrl + "about.html".
			if (!url_str.startsWith("http")) {
				url_str = ApiUrls.webDirUrl+url_str+".html";
			}
			showTitle(abouttitle,0);
			break;
		default:
			break;
		}
		// Unknown tags leave url_str unset, so no clients are attached, nothing loads and no
		// loading dialog appears.
		if (!TextUtils.isEmpty(url_str)) {
			//启动webview支持Js
			wb_help_single.getSettings().setJavaScriptEnabled(true);
			// Passing the current time as the cutoff deletes every cache entry last modified
			// before now, which empties the cache before each load.
			deleteExpiredFiles(getCacheDir(), System.currentTimeMillis());
			wb_help_single.setWebViewClient(
					new HelpViewClient(this));
			wb_help_single.setWebChromeClient(new HelpChromeClient(this));
			wb_help_single.loadUrl(url_str);
			progressDialog.show(getResources().getString(R.string.progress_message_loading));
		}
	}

	@Override
	public void setListenerAction(View v) {
	}
	// 处理返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Back is consumed and finishes the activity instead of moving back through the WebView's
		// history.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	private void showTitle(String title,int type) {
		// Types 1 and 0 both set the title with the help-centre icon; any other type leaves the
		// title unset.
		if (type == 1) {
			setTitle(title,R.drawable.more_help_center,0);
		}else if (type == 0) {
			setTitle(title,R.drawable.more_help_center,0);
		}
	}
	/**
	 * 清除缓存
	 * @param dir 缓存目录
	 * @param expireTime 早于此时间修改的文件被删除
	 * @return 删除的文件数
	 */
	private int deleteExpiredFiles(File dir, long expireTime){
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				for (File child:dir.listFiles()) {
					// Subdirectories are cleared recursively before the directory's own age test.
					// Each successful delete, whether of a file or of an emptied directory, adds
					// one to the count.
					if (child.isDirectory()) {
						deletedFiles += deleteExpiredFiles(child, expireTime);
					}
					if (child.lastModified() < expireTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as listFiles returning null, is printed, and the count reached
				// so far is returned.
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
}

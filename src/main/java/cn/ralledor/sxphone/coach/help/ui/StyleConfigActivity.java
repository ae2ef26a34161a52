/*
 * Settings screen with an update check and a cache clear. Check update shows a loading dialog and
 * reads this app's version from PackageManager. It then asks AppUpdateServer about the version
 * name, with the reply going to UpdateCheckCallback. showUpdateDialog starts a FileDownloader
 * through the thread pool that reports to DownloadProgressHandler, and shows an upgrade dialog.
 * Clearing the cache first asks for confirmation in a TipDialog with confirm and cancel listeners.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.service.FileDownloader;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.util.UpdateHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog;
import cn.ralledor.sxphone.app.view.SwitchButton;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.storage.AppUpdateServer;
import cn.ralledor.sxphone.storage.SharedPrefsStore;

import java.io.File;

/*
 * 功能：设置个性化，软件更新
*/

public class StyleConfigActivity extends BaseActivity {
	@com.ta.a.b
	TextView tv_checkupdate; // 检查更新
	private SwitchButton btn_autoUpdate;// 自动更新

	TextView update_tex;
	TextView update_total;
	Dialog dialog;
	ProgressBar mProgress;
	LoadingDialog myProgressDialog;
	/**
	 * Taken when the activity object is constructed.
	 */
	long startTime = System.currentTimeMillis();
	boolean showDialog = false;
	private int versionCode;
	String versionName;
	private boolean updateTag = false;
	boolean isUpdate=false;
	/**
	 * Loaded once when the activity is constructed.
	 */
	SharedPrefsStore appConfig= MyApplication.loadLocalUser();

	@com.ta.a.b
	private TextView tv_wipecache;	//清除缓存
	@com.ta.a.b
	private TextView tv_acceptinfo;	//我的接受信息
	TipDialog tipDialog;

	FileDownloader downloadService;
	/**
	 * Static, built from ApiUrls.serverUrl when the class loads; showUpdateDialog downloads from
	 * it.
	 */
	public static String apkUrl = ApiUrls.serverUrl + "public/phoneClient/BUS365.apk";


	@Override
	public void onCreateFinish() {
		setTitle("个性化设置", 2131165317, 0);
		btn_autoUpdate.setOnChangedListener(new SwitchChangeListener(this));
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case 2131231493:
				//检查更新
				myProgressDialog=new LoadingDialog(this);
				myProgressDialog.show("正在检查新版本，请稍后！");
				try {
					// If the lookup fails, versionName stays null and versionCode stays 0, and
					// checkUpdate still runs.
					PackageInfo pkg = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
					versionName = pkg.versionName;
					versionCode = pkg.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				AppUpdateServer paramService = new AppUpdateServer(this, handler);
				paramService.checkUpdate(versionName);
				break;
			case 2131231686:		//清除缓存
				tipDialog = new TipDialog(this, "", "将删除数据缓存、非会员信息及其他信息，是否要清除缓存？", new String[]{"确定","取消"}, new View.OnClickListener[]{
						new ClearCacheClickListener(this),
						new DismissClickListener(this)
				});
				tipDialog.show();

				break;

		}
	}

	/**
	 * Given to AppUpdateServer; because field initialisers run at construction, it exists before
	 * the first tap.
	 */
	UpdateHandler handler=new UpdateCheckCallback(this);

	/**
	 * Given to FileDownloader, so download progress arrives on this handler.
	 */
	Handler updateHandler=new DownloadProgressHandler(this);

	void showUpdateDialog(UpdataInfo upd) {

		// The download is set up and SessionDownloadCallback submitted as soon as the dialog is
		// built, before the user picks a button.
		downloadService=new FileDownloader(StyleConfigActivity.apkUrl, updateHandler);
		ThreadPoolManager.getInstance().submit(new SessionDownloadCallback(this));

		// Target path: the external storage root plus a string resource name and .apk. The install
		// button receives this path.
		final String str = Environment.getExternalStorageDirectory() + "/"
				+ getString(2131427381) + ".apk";
		String description = upd.getDescription();
		// Turns literal backslash-n pairs in the server text into real line breaks.
		description = description.replace("\\n", "\n");
		String importanttip = upd.getImportanttip();
		// importanttip is compared with this app's versionCode, and 16 is used when it is not a
		// number. Example: a tip of 20 with versionCode 18 hides the later button, forcing the
		// upgrade; a tip of 16 with versionCode 18 keeps it.
		int flag=16;
		try {
			flag=Integer.valueOf(importanttip);
		} catch (Exception e) {
			flag=16;
		}
		dialog = new Dialog(this, 2131493289);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(2131362025, null);
		dialog.setContentView(v);
		// Back does not dismiss the dialog, so a forced upgrade cannot be skipped that way.
		dialog.setCancelable(false);
		TextView title= (TextView) dialog.findViewById(2131231540);
		TextView desc=(TextView) dialog.findViewById(2131231673);
		mProgress=(ProgressBar)dialog.findViewById(2131231721);
		update_tex=(TextView)dialog.findViewById(2131231722);
		View findViewById = dialog.findViewById(2131231432);
		update_total=(TextView)dialog.findViewById(2131231723);

		Button btn_update01=(Button) dialog.findViewById(2131230780);
		Button btn_update02=(Button) dialog.findViewById(2131230835);
		desc.setText(description);
		title.setText("升级提醒");
		btn_update01.setText("以后再说");
		btn_update02.setText("现在升级");
		btn_update02.setOnClickListener(new InstallClickListener(this, str));
		btn_update01.setOnClickListener(new LaterClickListener(this));
		// 强制升级时隐藏“以后再说”
		if(flag>versionCode){
			btn_update01.setVisibility(View.GONE);
			findViewById.setVisibility(View.GONE);
		}

		dialog.show();
		// Records that the upgrade dialog is on screen.
		showDialog=true;
	}




	void installApk(File saveFileName) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// NEW_TASK starts the installer as its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(saveFileName),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

}

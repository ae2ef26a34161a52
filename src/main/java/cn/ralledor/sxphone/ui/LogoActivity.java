/*
 * Splash screen shown at launch. It picks a cached or bundled splash image, shows the app version
 * and asks the server for startup and update information. Replies come back through callback
 * objects and two handlers. If an update is offered, showUpdateDialog shows a dialog that cannot
 * be cancelled, and its install path checks the downloaded package before handing it to the system
 * installer. goToHomeGroup chooses the next screen from a stored first-launch flag and finishes
 * this activity.
 */
package cn.ralledor.sxphone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.service.FileDownloader;
import cn.ralledor.sxphone.app.service.ImageDownloadService;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.NameViewLoader;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.util.UpdateHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.AppUpdateServer;
import cn.ralledor.sxphone.storage.CoachInfoRequest;

import java.io.File;
import java.util.Arrays;

/**
 * 启动界面
 * 
 * 
 */

public class LogoActivity extends Activity {
	// 加载启动图
	private ImageView iv_logo;
	// 获取Activity启动时的闪屏的启动图信息
	private CoachInfoRequest pfs;
	// 定义Bitmap
	private Bitmap bitmap;
	// 记录app是否是第一次安装
	private boolean first;
	// 为了更新版本, 第一次装 之后 更新版本的话 可以避免回到首页但是不弹出更新的情况
	SharedPreferences spn;
	// 更新对话框
	Dialog dialog;
	// 进度条
	ProgressBar mProgress;
	// 下载详细
	TextView update_tex, update_total;
	// APK下载地址
	public static String apkDownloadUrl = ApiUrls.webUrl
			+ "public/phoneClient/BUS365.apk";
	// 当前版本号
	private int versionCode;
	// 对话框是否显示
	boolean isUpdate = false;
	// 更新弹出框未处理完毕时，不更新其他弹出框
	boolean showDialog = false;
	private AppUpdateServer appUpdateServer;
	// 更新时间、更新描述
	private String updatetime, description;

	// 处理信息、处理下载，下载完成安装等消息
	Handler downloadHandler = new UpdateMessageHandler(this);
	// 处理更新返回的结果
	UpdateHandler updateHandler = new UpdateResultHandler(this);
	// 版本名
	String versionName = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		// 加载文字
		NameViewLoader.getInstance().loadName(null);
		// The request object must exist before requestVersionInfo runs here and before
		// requestUpdateCheck runs later, because both send through it.
		pfs = new CoachInfoRequest();
		// 获取启动图信息
		requestVersionInfo();
		iv_logo = (ImageView) findViewById(R.id.iv_logo);

		// 获取网络图片
		File file2 = new File(getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/flash1.jpg");

		if (file2.exists()) {
			spn = getSharedPreferences("Phoneparaminfo", 0);
			// If the length was never recorded it reads as 0, which no non-empty file matches, so
			// the bundled image is shown.
			long updateflashL = spn.getLong("updfilel", 0);
			long filelength = file2.length();
			System.out.println("本地文件长度：" + filelength + "远程文件长度："
					+ updateflashL);
			// The downloaded splash is used only when its size equals the recorded length. A
			// partial file of 40000 bytes against a recorded 120000, for example, falls back to
			// the bundled image.
			if (filelength == updateflashL) {
				bitmap = BitmapFactory.decodeFile(getApplicationContext()
						.getFilesDir().getAbsolutePath() + "/flash1.jpg");
				iv_logo.setImageBitmap(bitmap);
			} else {
				iv_logo.setImageResource(R.drawable.background_flash);
			}
		} else {
			iv_logo.setImageResource(R.drawable.background_flash);
		}

		// 显示版本号
		TextView versionTextView = (TextView) findViewById(R.id.textview_version);
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			// 开头显示版本信息
			getString(R.string.hello_version);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		// A version code of 999 or more is labelled Beta instead of showing the name. If the
		// package lookup failed, versionCode stays 0 and the default name "1.0" is shown.
		if (versionCode >= 999) {
			versionTextView.setText("© " + "版本号Beta");
		} else {
			versionTextView.setText("© " + "版本号" + versionName);
		}

	}

	private void requestVersionInfo() {
		// Asks for record code "103" through CoachInfoRequest; the result is handled by
		// VersionInfoCallback, which holds a reference to this activity.
		pfs.requestByCode("103",
				new VersionInfoCallback(LogoActivity.this));
	}

	/**
	 * 启动图片下载Service
	 * 
	 * @param imgURL
	 */
	void startImageDownloadService(String imgURL) {
		Intent intent = new Intent(LogoActivity.this,
				ImageDownloadService.class);
		intent.putExtra("imgURL", imgURL);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {

			com.b.a.a_2.a(true);
			com.b.a.b.c(getApplicationContext());
			com.b.a.b.b(LogoActivity.this);

			// showDialog becomes true once the update dialog is shown. Later resumes, such as
			// returning from the installer, then skip the update request and do not stack a second
			// dialog.
			if (!showDialog) {
				// 在Android 3.0及以上进行获取更新版本信息
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					Logger.debugObject("防止dialog在onresume里重新启动");
					// 请求服务器获取更新版本信息
					requestUpdateCheck("101");
				} else {
					// Below API level 11 no request is made, and message 10 goes straight to the
					// update handler instead.
					updateHandler.sendEmptyMessage(10);
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			// Any exception thrown in this block, including one from the calls above, becomes
			// message 104 on the download handler.
			downloadHandler.sendEmptyMessage(104);
		}
	}

	/**
	 * 请求服务器获取更新版本信息
	 * 
	 * @param interfacecode
	 */
	private void requestUpdateCheck(String interfacecode) {
		// Posts code "101" through the same request object; UpdateCheckCallback receives the
		// answer.
		pfs.postByCode("101",
				new UpdateCheckCallback(LogoActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(LogoActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appUpdateServer != null)
			appUpdateServer.a();
		// Removes every pending message and callback, so none of them runs against this activity
		// after it is destroyed.
		if (updateHandler != null)
			updateHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 下载apk对话框
	 * 
	 * @param updataInfo
	 */
	void showUpdateDialog(UpdataInfo updataInfo) {
		// The downloader is created before the dialog and bound to downloadHandler, which receives
		// its messages. LogoDelayTask is submitted to the shared thread pool at the same time.
		downloadTask = new FileDownloader(apkDownloadUrl, downloadHandler);
		ThreadPoolManager.getInstance().submit(
				new LogoDelayTask(LogoActivity.this));

		// 添加文件保存路径
		String filePath = CommonUtils.getStoragePath(getApplicationContext())
				+ "/sxj.apk";
		// 对话框描述
		description = updataInfo.getDescription();
		// 描述换行
		description = description.replace("\\n", "\n");
		// 强制标识
		String importanttip = updataInfo.getImportanttip();

		// The dialog's views are looked up after setContentView, so the progress bar and size
		// labels kept in fields refer to this dialog.
		dialog = new Dialog(this, R.style.update_up_dialog);

		// 下载时的提示框
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		View view1 = inflater.inflate(R.layout.layout_update_dialog, viewGroup,
				false);
		// 不能取消
		dialog.setContentView(view1);
		// The dialog is not cancelable and onKeyDown swallows Back, so it can be left only through
		// its own buttons.
		dialog.setCancelable(false);

		// 对话框提示语
		TextView tv_description = (TextView) dialog
				.findViewById(R.id.tv_description);
		// 下载进度条、下载中文字、下载总量
		mProgress = (ProgressBar) dialog.findViewById(R.id.update_pronew);
		update_tex = (TextView) dialog.findViewById(R.id.update_curentsize);
		update_total = (TextView) dialog.findViewById(R.id.update_totalsize);
		// 关闭按钮
		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		// 立即更新
		Button bt_install = (Button) dialog.findViewById(R.id.bt_install);

		// 文字赋值
		tv_description.setText(description);

		// apk下载
		bt_install.setOnClickListener(new UpdateDownloadClickListener(this,
				filePath));
		iv_close.setOnClickListener(new UpdateDialogClickListener(this));

		// The server's importanttip is compared with the installed versionCode. With versionCode
		// 20, a tip of "25" hides the close button and forces the update, while "18" keeps it
		// visible. A missing or unparsable tip stays 0 and always leaves the close button visible.
		int iimportant = 0;
		try {
			iimportant = Integer.valueOf(importanttip);
		} catch (Exception e) {
		}

		// 隐藏关闭按钮，用户只能根据接口更新APK
		if (iimportant <= versionCode) {
			iv_close.setVisibility(View.VISIBLE);
		} else {
			iv_close.setVisibility(View.GONE);
		}

		dialog.show();
		// 对话框显示
		showDialog = true;
	}

	/**
	 * 监听页面的按键事件，屏蔽回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on the whole splash screen, not only while the dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 安装Apk
	 * 
	 * @param url
	 */
	void installApk(File url) {
		// The install is abandoned without any feedback when the file is missing or is not signed
		// like this app.
		if (!matchesInstalledApp(url)) {
			return;
		}
		// Setting "first" back to true makes goToHomeGroup show the guide again on the first
		// launch after the update.
		spn = getSharedPreferences("prefs", 0);
		SharedPreferences.Editor editor = spn.edit();
		// 设置为第一次进入
		editor.putBoolean("first", true);
		editor.commit();

		// 跳转到手机安装页面
		Intent intent = new Intent(Intent.ACTION_VIEW);

		Uri uri;
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 系统大于 Android 7.0
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(LogoActivity.this,
					"cn.ralledor.sxphone.fileprovider", url);
			// 设置接下来意图的动作
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 数据是只读的
		} else {
			// Older versions accept a plain file URI.
			uri = Uri.fromFile(url);
		}

		// 文件，文件Uri，文件类型
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 校验安装包的包名与签名是否与当前程序一致
	 * 
	 * @param apk
	 */
	private boolean matchesInstalledApp(File apk) {
		// A null or missing file is rejected before PackageManager is asked to parse it.
		if (apk == null || !apk.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// The archive must parse, declare this app's package name and carry at least one
		// signature; otherwise it is rejected before any comparison.
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so both arrays must hold the
			// same signatures in the same count and order.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {

		// 3秒后跳转
		SplashCountDownTimer splashCount = new SplashCountDownTimer(this,
				3 * 1000, 1000);
		// The timer is built with a 3000 ms total and a 1000 ms interval and is started at once.
		splashCount.start();
	}

	/**
	 * 页面跳转 在显示启动广告页、启动图后
	 */
	public void goToHomeGroup() {

		// 初始化第一次为true
		spn = getSharedPreferences("prefs", 0);
		// The flag defaults to true, so a fresh install, or one that installApk has reset, goes to
		// IntroduceActivity. The flag is cleared straight away so every later launch goes directly
		// to HomeGroupActivity.
		first = spn.getBoolean("first", true);
		spn.edit().putBoolean("first", false).commit();

		Intent intent = new Intent();
		// 跳转到主界面
		intent.setClass(LogoActivity.this, first ? IntroduceActivity.class : HomeGroupActivity.class);
		startActivity(intent);
		// overridePendingTransition跳转Activity动画
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	/**
	 * 下载任务
	 */
	FileDownloader downloadTask;
}

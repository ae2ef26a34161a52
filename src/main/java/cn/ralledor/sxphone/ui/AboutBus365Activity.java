/*
 * About screen. After BaseActivity finishes creation, it turns off overscroll on the scroll view
 * and shows the app version read from PackageManager. It then fills the detail text from a string
 * resource formatted with the host part of ApiUrls.webUrl.
 */
package cn.ralledor.sxphone.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.ApiUrls;

/**
 * 关于页面
 * 
 */
public class AboutBus365Activity extends BaseActivity {
	@Override
	public void onCreateFinish() {
		setTitle("", R.drawable.back, 0);
		sclv.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除滚动阴影
		try {

			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo;

			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName + "";
			// A versionCode of 9999 or more replaces versionName, so code 10000 shows "版本:Beta".
			if (packageInfo.versionCode >= 9999) {
				version = "Beta";
			}
			more_aboutbus365_version.setText("山西汽车票" + "\n\n" + "版本:"
					+ version);

			String hintContent = ApiUrls.webUrl.replace("http://", "")
					.replace("/", "");
			more_aboutbus365_detail.setText(formatValue(
					R.string.more_aboutbus365_content, hintContent));

		} catch (PackageManager.NameNotFoundException e) {
			// Both texts are set inside the try, so if the package lookup fails, neither is
			// changed.
			e.printStackTrace();
		}
	}

	@Override
	public void setListenerAction(View viewId) {
		
	}

	private TextView more_aboutbus365_detail;
	private TextView more_aboutbus365_version;
	private ScrollView sclv;
}

/*
 * Reads connectivity from the active network and, when there is none, shows a dialog whose
 * positive button opens the system wireless settings.
 */
package cn.ralledor.sxphone.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络检查：没有可用网络时提示用户去设置网络
 */
public class NetworkSettingHelper {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void checkNetworkSetting(final Activity activity) {
		if (isNetworkConnected(activity))
			return;
		// show() returns at once, so the caller goes on without waiting for the user; the negative
		// button has no listener and only dismisses.
		new AlertDialog.Builder(activity).setTitle("网络不可用").setMessage("当前没有可用网络，是否设置网络？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}

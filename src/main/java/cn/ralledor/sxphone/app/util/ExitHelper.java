/*
 * lastPressTime is static, so presses count across activities: presses at 0 ms and 1500 ms exit,
 * while presses at 0 ms and 2500 ms show the toast again.
 */
package cn.ralledor.sxphone.app.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 再按一次返回键退出：2秒内连按两次关闭所有界面
 */
public class ExitHelper {
	private static long lastPressTime;

	public static void exit(Activity activity) {
		long now = System.currentTimeMillis();
		if (now - lastPressTime > 2000) {
			lastPressTime = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			return;
		}
		lastPressTime = 0;
		AppManager.getInstance(activity).finishAll();
		activity.finish();
	}
}

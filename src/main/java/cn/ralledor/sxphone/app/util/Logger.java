/*
 * Gates android.util.Log calls on one mutable static level. A message is written only when level
 * is strictly greater than its category constant.
 */
package cn.ralledor.sxphone.app.util;

import android.util.Log;

public class Logger {
	/**
	 * At 6 every category passes. Setting level to 3 keeps error and warn but drops info (which
	 * needs > 3) and debug, and 1 or lower silences everything.
	 */
	public static int level = 6;
	public static int LEVEL_INFO = 3;
	public static  int LEVEL_ERROR = 1;
	public static int LEVEL_WARN = 2;
	public static int LEVEL_DEBUG = 4;
	public static int LEVEL_VERBOSE = 5;

	public static void info(final String TAG, final String msg) {
		if(level > LEVEL_INFO) {
			Log.i(TAG, msg);
		}
	}
	
	public static void error(final String TAG, final String msg) {
		if(level > LEVEL_ERROR) {
			Log.e(TAG, msg);
		}
	}
	public static void debug(final String TAG, final String msg) {
		if(level > LEVEL_DEBUG) {
			Log.d(TAG, msg);
		}
	}
	public static void warn(final String TAG, final String msg) {
		if(level > LEVEL_WARN) {
			Log.w(TAG, msg);
		}
	}
	
	public static void debugObject(final Object msg) {
		if(level > LEVEL_DEBUG) {
			// Concatenating with "" turns a null msg into the text null instead of failing.
			Log.d("fastLog", msg+"");
		}
	}
}

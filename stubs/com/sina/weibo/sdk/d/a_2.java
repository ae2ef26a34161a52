// 代替新浪微博 SDK 的日志
package com.sina.weibo.sdk.d;

import android.util.Log;

public class a_2 {
	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}

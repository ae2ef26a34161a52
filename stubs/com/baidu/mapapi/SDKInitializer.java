// 代替百度地图 SDK 的初始化：无需初始化
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing here, while the real call must run before any map view is made.
	 */
	public static void initialize(Context context) {
	}
}

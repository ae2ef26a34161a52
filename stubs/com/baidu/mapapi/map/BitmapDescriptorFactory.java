// 代替百度地图 SDK 的图标工厂
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	/**
	 * resId is ignored; no image is loaded.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}

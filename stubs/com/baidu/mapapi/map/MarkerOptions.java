// 代替百度地图 SDK 的标注选项
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * The icon is dropped, unlike in the real options.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}

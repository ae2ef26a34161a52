// 代替百度地图 SDK 的地图对象：不绘制，调用无效果
package com.baidu.mapapi.map;

public class BaiduMap {
	BaiduMap() {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void clear() {
	}
}

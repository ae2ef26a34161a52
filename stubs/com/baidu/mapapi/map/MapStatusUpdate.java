// 代替百度地图 SDK 的地图状态变更：新的中心点，缩放级别未给出时沿用当前的
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng target;
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target, zoom != null ? zoom : current.zoom);
	}
}

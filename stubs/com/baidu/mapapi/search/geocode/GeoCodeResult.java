// 代替百度地图 SDK 的地理编码结果
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private LatLng location;
	private String address;

	GeoCodeResult() {
	}

	GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
		error = ERRORNO.NO_ERROR;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}

// 代替百度地图 SDK 的地理编码：无检索服务，地名的经纬度取自系统属性 "bdgeo.<地名>"（"纬度,经度"），
// 未设则回报“未找到”；结果在主线程回报
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		String place = option.address == null ? null : System.getProperty("bdgeo." + option.address);
		final GeoCodeResult result;
		if (place == null) {
			result = new GeoCodeResult();
		} else {
			String[] ll = place.split(",");
			result = new GeoCodeResult(option.address,
					new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onGetGeoCodeResult(result);
			}
		});
		// Fixed true; in the Baidu SDK this reports whether the search request could be started.
		return true;
	}

	public void destroy() {
		listener = null;
	}
}

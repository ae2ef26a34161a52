/*
 * Shows a full-screen Baidu map for one station. The name in CoachAppState.shareContent becomes
 * the title and is geocoded within startCityName, and GeoCodeResultListener receives the
 * asynchronous result.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.ralledor.sxphone.coach.common.CoachAppState;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

/**
 * 客运站地图：按StationDetailsFragment存入CoachAppState.shareContent的站名查经纬度并标注
 */
public class BMapActivity extends Activity {

	private MapView mMapView;
	BaiduMap mBaiduMap;
	private GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(CoachAppState.shareContent);
		mMapView = new MapView(this);
		setContentView(mMapView);
		mBaiduMap = mMapView.getMap();
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
		// Both values are read from shared state at creation, so they must be set before this
		// activity starts.
		mSearch.geocode(new GeoCodeOption().city(CoachAppState.startCityName).address(CoachAppState.shareContent));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume and pause forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}

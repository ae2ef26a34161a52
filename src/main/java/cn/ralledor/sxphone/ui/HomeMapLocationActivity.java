/*
 * Map screen that centres a Baidu map on the user's position. onCreateFinish sets up the map's
 * own-location layer with the myloc marker. It then either shows the cached CoachAppState.location
 * at once or starts a LocationClient with HomeMapLocationListener registered. onLocationReceived
 * moves the map to the fix at zoom 18, updates the location marker and animates to the point only
 * for the first fix. The lifecycle methods pass resume, pause and destroy on to the MapView, and
 * onPause also stops the location client if it is running.
 */
package cn.ralledor.sxphone.ui;

import android.util.Log;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class HomeMapLocationActivity extends BaseActivity {
	MapView mapView;
	BaiduMap baiduMap;
	private MapView bmapView;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	public HomeMapLocationListener locationListener = new HomeMapLocationListener(
			this);
	LocationClient mLocClient;
	/**
	 * True until the first onLocationReceived call clears it, so only that first fix animates the
	 * camera.
	 */
	boolean firstLocate = true;
	BitmapDescriptor markerIcon;

	@Override
	public void onCreateFinish() {
		setTitle("", R.drawable.back, 0);
		initMap();
		// With a cached fix no LocationClient is created, so mLocClient stays null and onPause's
		// null check skips stopping it.
		if (CoachAppState.location != null) {
			onLocationReceived(CoachAppState.location);
		} else {
			startLocation();
		}
	}

	private void initMap() {
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.myloc);
		mapView = (MapView) findViewById(R.id.bmapView_main);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, markerIcon));
		baiduMap.setMyLocationEnabled(true);
	}

	/**
	 * 初始化定位
	 */
	private void startLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(LocationClientOption.NetWorkFirst);
		// Requests repeated fixes every 5000 ms rather than a single one.
		option.setScanSpan(5000);
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void setListenerAction(View paramView) {

	}

	final void onLocationReceived(BDLocation paramBDLocation) {
		LatLng localLatLng = new LatLng(paramBDLocation.getLatitude(),
				paramBDLocation.getLongitude());
		Log.i("",
				""
						+ paramBDLocation.getAddrStr()
						+ paramBDLocation.getCity()
						+ paramBDLocation.getPoi() + "  "
						+ paramBDLocation.getStreet()
						+ paramBDLocation.getDistrict());
		MapStatus mapStatus = new MapStatus.Builder().target(localLatLng)
				.zoom(18.0F).build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		baiduMap.setMapStatus(mapStatusUpdate);
		baiduMap.setMyLocationEnabled(true);
		MyLocationData localMyLocationData = new MyLocationData.Builder()
				.accuracy(paramBDLocation.getRadius()).direction(100.0F)
				.latitude(paramBDLocation.getLatitude())
				.longitude(paramBDLocation.getLongitude()).build();
		baiduMap.setMyLocationData(localMyLocationData);
		if (firstLocate) {
			firstLocate = false;
			MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(new LatLng(paramBDLocation.getLatitude(),
							paramBDLocation.getLongitude()));
			baiduMap.animateMapStatus(localMapStatusUpdate);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The client is stopped only if it exists and is running, which covers the cached-location
		// path where it was never created.
		if ((this.mLocClient != null) && (this.mLocClient.isStarted())) {
			this.mLocClient.stop();
		}
		this.mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed only after the activity's own teardown in super.onDestroy.
		this.mapView.onDestroy();
	}
}

/*
 * Handles Baidu geocoding responses for a BMapActivity. A null or failed forward-geocode result
 * only shows a toast. A successful one replaces the overlays on the activity's map with a single
 * marker at the found location, centres the map there and toasts its latitude and longitude.
 * Reverse-geocode results are ignored.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GeoCodeResultListener implements OnGetGeoCoderResultListener {
	
	/**
	 * The map owner: its mBaiduMap is cleared, marked and moved on each successful result, and it
	 * is also the toast context.
	 */
	final BMapActivity activity;
	
	public GeoCodeResultListener(BMapActivity instance) {
		this.activity = instance;
	}
	
	/**
	 * 获取经纬度
	 * */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 详情请参考类参考中的错误号说明
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			// Clearing first means only the newest marker stays, so repeated lookups do not pile
			// up markers.
			activity.mBaiduMap.clear();
			activity.mBaiduMap.addOverlay(new MarkerOptions()
					.position(result.getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(2131165569)));
			activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(result.getLocation()));
			// %f prints six decimals, so a latitude of 34.5 appears as 34.500000.
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude, result.getLocation().longitude);
			Toast.makeText(activity, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}
}

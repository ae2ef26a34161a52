/*
 * Listens for location fixes. On the first network-based result that carries both province and
 * city, it copies them into CoachAppState and stops the shared location client so the periodic
 * requests end.
 */
package cn.ralledor.sxphone;

import android.util.Log;

import cn.ralledor.sxphone.coach.common.CoachAppState;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location){
		// Null fixes are ignored, and GPS fixes only fill a local buffer.
		if (location == null) return ;
		StringBuffer sb = new StringBuffer(256);
		if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());// 单位：公里每小时
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());// 获取卫星数
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
			if(location.getProvince()!=null&&location.getCity()!=null){
				String newProvinceStr = location.getProvince();
				String newCityStr = location.getCity();
				CoachAppState.token = newProvinceStr;
				CoachAppState.phoneNumber = newCityStr;//城市
				Log.v("mSystem", "定位后获取到的城市："+newCityStr);
				CoachAppState.shareTitle = newCityStr;
				// Stopping here is what ends the 3000 ms scan set in MyApplication.configLocation;
				// a fix without a city keeps the client running.
				MyApplication.locationClient.stop();//结束定位服务
			}
		}
	}
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation == null){
			return;
		}
	}
}

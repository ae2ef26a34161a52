/*
 * Receives location callbacks for HomePageHomeActivity. A network fix that carries both a province
 * and a city is stored in CoachAppState.location and handed to the activity's onLocated. The
 * activity's location client is then stopped so no further fixes arrive.
 */
package cn.ralledor.sxphone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.ralledor.sxphone.coach.common.CoachAppState;

public class LocationListener implements BDLocationListener {
	final HomePageHomeActivity activity;

	public LocationListener(HomePageHomeActivity arg1) {
		super();
		this.activity = arg1;
	}

	@Override
	public void onReceiveLocation(BDLocation bdloc) {
		if(bdloc == null) {
			return;
		}

		StringBuffer sb = new StringBuffer(256);
		// 61: GPS fix, 161: network fix
		if(bdloc.getLocType() == 61) {
			sb.append("\nspeed : ").append(bdloc.getSpeed()).append("\nsatellite : ").append(bdloc.getSatelliteNumber());
		}
		else if(bdloc.getLocType() == 161 && bdloc.getProvince() != null && bdloc.getCity() != null) {
			CoachAppState.location = bdloc;
			activity.onLocated(bdloc);
			if(activity.locationClient != null) {
				activity.locationClient.stop();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation bdloc) {
		if(bdloc == null) {
			return;
		}
	}
}

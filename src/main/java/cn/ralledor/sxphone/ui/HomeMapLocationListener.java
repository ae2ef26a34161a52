/*
 * Handles a location fix for the map activity, but only when both the fix and the activity's
 * mapView are non-null. It stores the fix in CoachAppState.location, passes it to the activity,
 * and stops a started client. As a result each start of the client yields one used fix.
 */
package cn.ralledor.sxphone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.ralledor.sxphone.coach.common.CoachAppState;

public class HomeMapLocationListener
  implements BDLocationListener
{
  final HomeMapLocationActivity activity;

  public HomeMapLocationListener(HomeMapLocationActivity activity)
  {
    this.activity = activity;
  }

  public void onReceiveLocation(BDLocation location)
  {
    if ((location != null) && (this.activity.mapView != null))
    {
      CoachAppState.location = location;
      this.activity.onLocationReceived(location);
      if ((this.activity.mLocClient != null) && (this.activity.mLocClient.isStarted()))
        this.activity.mLocClient.stop();
    }
  }

  public void onReceivePoi(BDLocation location)
  {
  }
}

/*
 * Reacts to a located city name and to a city result for the home activity. Message 101 is handled
 * only while the activity has focus. It stores the located city, asks cityIndexServer for that
 * city's index using the activity's mHandler, and queries the city. onSuccess adopts the first
 * returned CityMessage as the shared CoachAppState.cityMessage, but only when no start city is set
 * yet.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class CityLocationCallback extends ResultHandler<List<CityMessage>>
{
  final HomePageHomeActivity activity;

  CityLocationCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void dismissProgress(String codeMessage)
  {
  }

  protected void onMessage(Message msg)
  {
    if ((msg.what == 101) && (this.activity.isfocus))
    {
      this.activity.locationCity = (String)msg.obj;
      this.activity.cityIndexServer.queryCityIndex(this.activity.locationCity, "1", "10", this.activity.mHandler);
      // Every branch ends up calling queryCity once with the located city; currentCity is first
      // overwritten only when it equals the fixed literal.
      if ("定位中".equals(this.activity.currentCity))
      {
    	this.activity.currentCity = this.activity.locationCity;
    	this.activity.queryCity(this.activity.currentCity);
      }
      else if ((this.activity.locationCity != null) && (this.activity.locationCity.equals(this.activity.currentCity)))
      {
    	this.activity.queryCity(this.activity.locationCity);
      }
      else
      {
    	this.activity.queryCity(this.activity.locationCity);
      }
    }
  }
  protected void showProgress(String message)
  {
  }

@Override
protected void onSuccess(List<CityMessage> list) {
	if((list!=null)&&list.size()>0){
	 CityMessage cm = null;
     Object tmp = list.get(0);
     if ((tmp instanceof CityMessage))
     {
         cm = (CityMessage)list.get(0);
         // Only an empty or null start name is replaced, so an existing start city is kept; the
         // label and server url are then refreshed to match.
         if ((StringUtils.isEmptyOrNull(CoachAppState.cityMessage.getStartname())))
         {
           CoachAppState.cityMessage = cm;
           this.activity.tv_city_start.setText(cm.getStartname());
           this.activity.applyServerUrl();
           return;
         }
      }
	}
	
}

@Override
protected void onFailure(String msg) {
	
}
}

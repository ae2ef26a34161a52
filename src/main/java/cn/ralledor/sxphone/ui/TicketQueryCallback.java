/*
 * Checks a city result against the selected start city before searching. If the first element is a
 * CityMessage with the same start name as CoachAppState.cityMessage, it replaces that message,
 * reapplies the server url and calls submitSearch. A different name, an empty result or a failure
 * clears sellTimerList and calls startSearch(null).
 */
package cn.ralledor.sxphone.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;

import java.util.List;

class TicketQueryCallback extends ResultHandler<List<CityMessage>>
{
  final HomePageHomeActivity activity;

  TicketQueryCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void dismissProgress(String codeMessage)
  {
    Handler mHandler = new Handler();
    // The dialog closes 300 ms later through TicketQueryDelayTask rather than at once.
    mHandler.postDelayed(new TicketQueryDelayTask(this), 300L);
  }

  protected void onMessage(Message msg)
  {
  }

  protected void showProgress(String message)
  {
    this.activity.progressDialog.show("班次查询中");
  }

  protected void onSuccess(List<CityMessage> data)
  {
    if ((data != null) && (data.size() > 0))
    {
      Object sc = data.get(0);
      // A first element that is not a CityMessage takes neither branch, so no search starts.
      if ((sc instanceof CityMessage))
      {
        CityMessage sellTicketsCity = (CityMessage)sc;
        if ((sellTicketsCity.getStartname() != null) && (sellTicketsCity.getStartname().equals(CoachAppState.cityMessage.getStartname())))
        {
          CoachAppState.cityMessage = sellTicketsCity;
          this.activity.applyServerUrl();
          this.activity.submitSearch();
        }
        else
        {
          CoachAppState.sellTimerList.clear();
          this.activity.startSearch(null);
        }
      }
    }
    else
    {
      CoachAppState.sellTimerList.clear();
      this.activity.startSearch(null);
    }
  }

  protected void onFailure(String msg)
  {
    CoachAppState.sellTimerList.clear();
    this.activity.startSearch(null);
  }
}

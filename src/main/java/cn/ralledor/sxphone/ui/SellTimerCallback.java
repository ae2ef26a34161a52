/*
 * Splits a mixed result list for the home activity. Each ArrayList element replaces
 * activity.arrayList. Every other element is cast to SellTimer and added to the freshly cleared
 * CoachAppState.sellTimerList. startSearch then runs with arrayList; on failure the list is
 * cleared and startSearch gets null.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;

import java.util.ArrayList;
import java.util.List;

class SellTimerCallback extends ResultHandler<List<Object>>
{
  final HomePageHomeActivity activity;

  SellTimerCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void showProgress(String message)
  {
    this.activity.progressDialog.bindServer(this.activity.ticketServer);
    this.activity.progressDialog.show(message);
  }

  protected void dismissProgress(String codeMessage)
  {
    try
    {
      this.activity.progressDialog.dismiss(codeMessage); } catch (Exception e) {
    	  e.printStackTrace();
    }
  }

  protected void onSuccess(List<Object> data)
  {
    CoachAppState.sellTimerList.clear();
    // If several ArrayList elements arrive, the last one wins; if none arrives, arrayList keeps
    // its earlier value.
    for (int i = 0; i < data.size(); i++)
      if ((data.get(i) instanceof ArrayList))
        this.activity.arrayList = ((ArrayList)data.get(i));
      else
        CoachAppState.sellTimerList.add((SellTimer)data.get(i));

    this.activity.startSearch(this.activity.arrayList);
  }

  protected void onFailure(String msg)
  {
    CoachAppState.sellTimerList.clear();
    this.activity.startSearch(null);
  }

  protected void onMessage(Message action)
  {
  }
}

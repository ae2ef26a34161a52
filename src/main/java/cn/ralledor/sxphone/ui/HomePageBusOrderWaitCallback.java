/*
 * Mirrors HomePageBusOrderCallback for a second order query. It posts messages 0, 1 and 2 to
 * waitreviewHandler and sets count2 where the other callback sets count1.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class HomePageBusOrderWaitCallback extends ResultHandler<ArrayList<Orders>>
{
  final HomePageBusOrderActivity activity;

  HomePageBusOrderWaitCallback(HomePageBusOrderActivity activity)
  {
    this.activity = activity;
  }

  protected void onSuccess(ArrayList<Orders> result)
  {
    CoachAppState.isLocationEnabled = true;

    Message msg = new Message();
    msg.obj = result;
    msg.what = 0;
    this.activity.waitreviewHandler.sendMessage(msg);
  }

  protected void onFailure(String msg)
  {
    Message msg1 = new Message();
    msg1.obj = null;
    msg1.what = 1;
    this.activity.waitreviewHandler.sendMessage(msg1);
  }

  protected void dismissProgress(String codeMessage)
  {
    // Example: if the other callback finished first, count1 is already 1, count becomes 2 here and
    // isFirst is cleared; these callbacks never reset the flags, so count stays 2 on later runs.
    this.activity.count2 = 1;
    this.activity.count = (this.activity.count1 + this.activity.count2);
    if ((this.activity.isFirst) && (this.activity.count == 2))
    {
      this.activity.isFirst = false;
      try
      {
        this.activity.progressDialog.dismiss(codeMessage); 
      } catch (Exception e) {
    	  e.printStackTrace();
      }
    }
    else
    {
      try
      {
        this.activity.progressDialog.dismiss(codeMessage); 
      } catch (Exception e) {
    	  e.printStackTrace();
      }
    }
    this.activity.waitreviewHandler.sendEmptyMessage(2);
  }

  protected void onMessage(Message msg)
  {
  }

  protected void showProgress(String message)
  {
    // While isFirst holds, this callback does not show the dialog, so during the first load only
    // the other callback's showProgress opens it.
    if (!this.activity.isFirst)
      this.activity.progressDialog.show(message);
  }
}

/*
 * Passes the outcome of one order query to the activity's allHandler. Message 0 carries the order
 * list, message 1 signals failure with null data, and message 2 follows whenever progress ends. It
 * shares count1, count2, count and isFirst with HomePageBusOrderWaitCallback, which sets count2 in
 * the same way.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class HomePageBusOrderCallback extends ResultHandler<ArrayList<Orders>>
{
  final HomePageBusOrderActivity activity;

  HomePageBusOrderCallback(HomePageBusOrderActivity activity)
  {
    this.activity = activity;
  }

  protected void showProgress(String message)
  {
    this.activity.progressDialog.show(message);
  }

  protected void dismissProgress(String codeMessage)
  {
    // Marks this query as done; count becomes 2 only once the wait callback has also set count2 to
    // 1.
    this.activity.count1 = 1;
    this.activity.count = (this.activity.count1 + this.activity.count2);
    // Both branches dismiss the dialog, so this test only decides when isFirst is cleared: the
    // first time both flags are 1.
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
    this.activity.allHandler.sendEmptyMessage(2);
  }

  protected void onSuccess(ArrayList<Orders> result)
  {
    CoachAppState.isLocationEnabled = true;

    Message msg = new Message();
    msg.obj = result;
    msg.what = 0;
    this.activity.allHandler.sendMessage(msg);
  }

  protected void onFailure(String msg)
  {
    Message msg1 = new Message();
    msg1.obj = null;
    msg1.what = 1;
    this.activity.allHandler.sendMessage(msg1);
  }

  protected void onMessage(Message msg)
  {
  }
}

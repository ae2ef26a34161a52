/*
 * On any broadcast it is registered for, calls switchTab and then selectTab with index 0, the
 * reverse of the order HomeGroupTabListener uses.
 */
package cn.ralledor.sxphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeGroupReceiver extends BroadcastReceiver
{
  final HomeGroupActivity activity;

  HomeGroupReceiver(HomeGroupActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.activity.switchTab(0);
    this.activity.selectTab(0);
  }
}

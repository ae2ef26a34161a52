/*
 * Thread-pool task that calls markAsRead with the detail screen's position, so the storage query
 * and update run off the UI thread.
 */
package cn.ralledor.sxphone.app.ui;

class PushDetailLoadTask
  implements Runnable
{
  final PushDetailActivity activity;

  PushDetailLoadTask(PushDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
	  activity.markAsRead(activity.position);
  }
}

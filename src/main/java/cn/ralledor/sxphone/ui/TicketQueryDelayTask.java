/*
 * Closes the activity's progress dialog when posted; any exception is printed, not thrown.
 */
package cn.ralledor.sxphone.ui;

class TicketQueryDelayTask
  implements Runnable
{
  final TicketQueryCallback callback;

  TicketQueryDelayTask(TicketQueryCallback callback)
  {
    this.callback = callback;
  }

  public void run()
  {
    try
    {
      this.callback.activity.progressDialog.dismiss("班次查询中"); 
    } catch (Exception e) {
  	  e.printStackTrace();
    }
  }
}

/*
 * When run, asks the logo activity's downloadTask to report its length.
 */
package cn.ralledor.sxphone.ui;

class LogoDelayTask
  implements Runnable
{
  final LogoActivity activity;

  LogoDelayTask(LogoActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.downloadTask.reportLength();
  }
}

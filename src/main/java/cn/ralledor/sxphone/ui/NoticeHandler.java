/*
 * Drives the home activity's rotating notice line. Message 1 installs a new notice list: a null or
 * empty list hides the notice row. Otherwise it shows the first title and restarts a Timer whose
 * task posts message 2 to homeHandler after 2 s, then every 3 s. Message 2 advances
 * home_notice_position and shows that notice's title.
 */
package cn.ralledor.sxphone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.coach.help.bean.NoticeBean;

import java.util.ArrayList;
import java.util.Timer;

class NoticeHandler extends Handler
{
  final HomePageHomeActivity activity;

  NoticeHandler(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2:
      // With 3 notices the position runs 0, 1, 2, then wraps back to 0.
      this.activity.home_notice_position = (1 + this.activity.home_notice_position);
      if (this.activity.home_notice_position >= this.activity.noticeBeansList.size())
        this.activity.home_notice_position = 0;

      NoticeBean nb = (NoticeBean)this.activity.noticeBeansList.get(this.activity.home_notice_position);
      String title = nb.getTitle();
      this.activity.ts_home_notice.setText(title);
      break;
    case 1:
      this.activity.noticeBeansList = ((ArrayList)msg.obj);
      if ((this.activity.noticeBeansList == null) || (this.activity.noticeBeansList.size() <= 0))
      {
    	this.activity.ll_home_notice.setVisibility(View.GONE);
        return;
      }
      this.activity.ll_home_notice.setVisibility(View.VISIBLE);
      this.activity.ts_home_notice.setFactory(new NoticeViewFactory(this));
      this.activity.ts_home_notice.setText(((NoticeBean)this.activity.noticeBeansList.get(0)).getTitle());
      // The previous timer is cancelled first, so only one timer keeps posting ticks.
      if (this.activity.timer != null)
      {
    	this.activity.timer.cancel();
    	this.activity.timer.purge();
    	this.activity.timer = null;
      }
      this.activity.timer = new Timer();
      this.activity.timer.schedule(new NoticeTimerTask(this), 2000L, 3000L);
    }
  }
}

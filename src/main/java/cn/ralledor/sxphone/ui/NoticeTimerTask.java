/*
 * Runs on the Timer's own thread and only posts message 2 to the activity's homeHandler.
 */
package cn.ralledor.sxphone.ui;

import java.util.TimerTask;

class NoticeTimerTask extends TimerTask{
	NoticeTimerTask(NoticeHandler notice){
		this.parentHandler = notice;
	}

	final NoticeHandler parentHandler;
	@Override
	public void run() {
		 parentHandler.activity.homeHandler.sendEmptyMessage(2);
	}

}

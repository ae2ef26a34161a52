/*
 * Handler that, on any message, smoothly scrolls the task's ListView by scrollStep pixels (2 by
 * default) with zero duration.
 */
package cn.ralledor.sxphone.coach.festicity.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
	final AutoScrollTask task;
	@Override
	public void handleMessage(Message msg) {
		task.listView.smoothScrollBy(task.scrollStep, 0);
	}
	ScrollHandler(AutoScrollTask task)
	{
		super();
		this.task=task;
	}
}

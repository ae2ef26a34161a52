/*
 * Timer task that keeps a ListView scrolling. Construction installs an endless LaureatesAdapter
 * over the items. Each timer tick posts a message to ScrollHandler, which scrolls the list on the
 * handler's thread.
 */
package cn.ralledor.sxphone.coach.festicity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.List;
import java.util.TimerTask;

public class AutoScrollTask<T> extends TimerTask {

	  Context context;

	  ListView listView;
	  
	  int scrollStep = 2;
	  
	  private List<T> items;

	  /**
	   * Created during construction, so it binds to the constructing thread's Looper, and that
	   * thread must have one.
	   */
	  private Handler handler = new ScrollHandler(this);

	  public AutoScrollTask(List<T> items,ListView listView, Context context) {
		this.listView = listView;
	    this.context = context;
	    this.items = items;
	    listView.setAdapter(new LaureatesAdapter(this, items));
	  }

	  @Override
	  public void run() {
	    Message message = handler.obtainMessage();
	    handler.sendMessage(message);
	  }
}

package cn.ralledor.sxphone.app.ui;

import android.view.View;

/**
 * Runs on the thread pool. It reads storage, newest id first, then refills the shared list and
 * attaches the adapter on the UI thread.
 */
class MessageLoadTask
  implements Runnable
{
  final MessageCenterActivity activity;

  MessageLoadTask(MessageCenterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
	  activity.selectData=activity.sqliteHanler.query(false, null,  null, null, "id desc", null);
	  activity.sqliteHanler.register();
	  activity.runOnUiThread(new Runnable() {
		  @Override
		  public void run() {
			  activity.data.clear();
			  activity.data.addAll(activity.selectData);
			  if((activity.data.size()>0&&activity.data!=null)){
				  new AdapterSetTask(MessageLoadTask.this).run();
			  }else{
				  activity.lv_messagecenter.setVisibility(View.GONE);
				  activity.tv_nomessage.setVisibility(View.VISIBLE);
			  }
		  }
	  });
  }
}

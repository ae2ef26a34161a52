/*
 * Builds a new message adapter over the activity's shared list and attaches it to the message list
 * view; MessageLoadTask runs it on the UI thread.
 */
package cn.ralledor.sxphone.app.ui;

class AdapterSetTask
  implements Runnable
{
  final MessageLoadTask loader;

  AdapterSetTask(MessageLoadTask loader)
  {
    this.loader = loader;
  }

  @Override
  public void run() {
	  loader.activity.mSlideAdapter=new MessageAdapter(loader.activity);
	  loader.activity.lv_messagecenter.setAdapter(loader.activity.mSlideAdapter);
  }
}

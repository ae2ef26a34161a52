/*
 * Reloads the message list for MoreContentActivity. It queries rows with first=1, newest id first,
 * registers the sqlite handler and replaces the shared data list. It then posts
 * UpdateMessageCountRunnable to the UI thread to refresh the count label.
 */
package cn.ralledor.sxphone.coach.help.ui;

class LoadMessagesRunnable implements Runnable {
	LoadMessagesRunnable(MoreContentActivity context) {
		hostActivity = context;
	}

	public void run() {
		hostActivity.selectData = hostActivity.sqliteHanler.query(false, "first=1", null, null, "id desc", null);
		hostActivity.sqliteHanler.register();
		hostActivity.data.clear();
		hostActivity.data.addAll(hostActivity.selectData);
		hostActivity.runOnUiThread(new UpdateMessageCountRunnable(this));
	}

	final MoreContentActivity hostActivity;
}

/*
 * Reloads the message center list on each broadcast it receives. activity must be set before the
 * receiver is registered, as onCreateFinish does.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PushReceiver extends BroadcastReceiver {
	MessageCenterActivity activity;
@Override
public void onReceive(Context context, Intent intent) {
	Log.v("mSystem", "广播接收者接收到了消息");
	activity.reloadMessages();
}

}

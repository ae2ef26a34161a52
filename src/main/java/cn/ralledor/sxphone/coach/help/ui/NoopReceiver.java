/*
 * Broadcast receiver that keeps a reference to MoreContentActivity but does nothing when a
 * broadcast arrives.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver {
	NoopReceiver(MoreContentActivity context) {
		hostActivity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	final MoreContentActivity hostActivity;
}

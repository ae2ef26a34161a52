/*
 * Broadcast receiver that raises MoreContentActivity's shared message count by one for each
 * broadcast and rewrites the message-centre label with the new count shown in red.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class MessageCountReceiver extends BroadcastReceiver {
	MessageCountReceiver(MoreContentActivity context) {
		hostActivity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (hostActivity.count == 0) {
			hostActivity.tv_more_message.setText("消息中心");
		}
		hostActivity.count++;
		if (hostActivity.count > 0) {
			SpannableString span = new SpannableString("消息中心(" + hostActivity.count + ")");
			// Index 5 is just past the five characters of "消息中心(" and the end index leaves out
			// ")". For count 12 the label is 8 characters long, and only "12" at indices 5–6 is
			// coloured.
			span.setSpan(new ForegroundColorSpan(Color.RED), 5, span.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hostActivity.tv_more_message.setText(span);
		}
	}

	final MoreContentActivity hostActivity;
}

/*
 * Runs on the UI thread after LoadMessagesRunnable has refilled the data list. It sets the
 * activity's shared count to the list size and updates the message label.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.ralledor.sxphone.R;

class UpdateMessageCountRunnable implements Runnable {
	UpdateMessageCountRunnable(LoadMessagesRunnable loadMessagesRunnable) {
		loader = loadMessagesRunnable;
	}

	public void run() {
		loader.hostActivity.count = loader.hostActivity.data.size();
		if (loader.hostActivity.count == 0) {
			loader.hostActivity.tv_more_message.setText(loader.hostActivity.getString(R.string.no_Message));
		}
		// A count of zero shows the no_Message string. A positive count is shown in red inside the
		// label: count 3 gives "消息中心(3)" with only the "3" coloured.
		if (loader.hostActivity.count > 0) {
			SpannableString span = new SpannableString("消息中心(" +loader.hostActivity.count  + ")");
			span.setSpan(new ForegroundColorSpan(Color.RED), 5, span.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			loader.hostActivity.tv_more_message.setText(span);
		}
	}

	final LoadMessagesRunnable loader;
}

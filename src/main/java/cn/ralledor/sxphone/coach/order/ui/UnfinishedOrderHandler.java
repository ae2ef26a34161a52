/*
 * Message handler tied to UnfinishedOrderActivity. It is built on the looper of the thread that
 * creates it and does nothing with the messages it gets.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Handler;
import android.os.Message;

class UnfinishedOrderHandler extends Handler {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderHandler(UnfinishedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}

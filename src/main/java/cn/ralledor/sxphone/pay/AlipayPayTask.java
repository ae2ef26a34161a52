/*
 * Runs an Alipay payment off the main thread. It hands the raw result string back through the
 * caller's Handler, tagged with the request code.
 */
package cn.ralledor.sxphone.pay;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.ui.BaseActivity;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
	final AlipayPayer payer;
	final BaseActivity activity;
	final String orderInfo;
	final int requestCode;
	final Handler resultHandler;

	AlipayPayTask(final AlipayPayer payer, final BaseActivity baseActivity, final String order, final int code, final Handler handler) {
		this.payer = payer;
		activity = baseActivity;
		orderInfo = order;
		requestCode = code;
		resultHandler = handler;
	}

 	@Override
	public void run() {
		final PayTask payTask = new PayTask(activity);
		// PayTask.pay blocks until the payment flow ends, which is why this runs on a worker
		// thread. The true argument asks the SDK to show its loading indicator.
		final String result = payTask.pay(orderInfo, true);

		final Message msg = new Message();
		// The what field carries requestCode, so one Handler can tell several payments apart.
		msg.what = requestCode;
		msg.obj = result;
		resultHandler.sendMessage(msg);
	}
}

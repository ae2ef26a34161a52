/*
 * Result handler for a PayResultActivity request. Success passes the result string to finishPay,
 * which ignores it and goes home. Message 1000 sets the screen title. The loading hooks show and
 * dismiss the activity's dialog, and a failed dismissal is only printed.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ResultHandler;

class PayResultCallback extends ResultHandler {

	private final PayResultActivity activity;

	PayResultCallback(PayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object data) {
		
		{
			String payresult = (String) data;
			
			finishPay(payresult);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		{
			// Any other message code falls through with no effect.
			if (msg.what == 1000) {
				activity.setTitle("购票结果", 0, R.drawable.icon_title_order_gray);
			}
		}
		
	}

	@Override
	protected void showLoading(String message) {
		activity.dialog.showDialog(message);
		
		
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.dialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		
	}
	
	protected void finishPay(String payresult) {
		activity.goHome();
	}
	
}

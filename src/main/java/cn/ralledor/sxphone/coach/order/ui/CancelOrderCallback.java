/*
 * Reacts to the cancel-order reply by extending ResultHandler: the loading hooks drive the
 * activity's dialog, errors become a toast, and success clears the shared fare state and replaces
 * the pay screen with the home screen. It reads the activity's dialog and downTime fields
 * directly, so both must be set before a reply arrives.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.ui.HomeGroupActivity;

/**
 * Handles the reply to cancelling the order from PayActivity. Any success leaves the pay flow and
 * returns to the home screen.
 */
class CancelOrderCallback extends ResultHandler {

	private final PayActivity activity;

	CancelOrderCallback(PayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object data) {

		{
			// data must be a String; any other type throws ClassCastException before goHome runs.
			String payresult = (String) data;

			goHome(payresult);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		
	}

	@Override
	protected void showLoading(String message) {
		// The loading text is shown through the activity's own dialog, the same one hideLoading
		// dismisses.
		activity.dialog.showDialog(message);
		
	}

	/**
	 * A failure while dismissing the dialog is caught and printed, so the callback chain keeps
	 * going.
	 */
	@Override
	protected void hideLoading(String message) {
		try {
			activity.dialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * payresult is not read. The shared lastUpdateTime and discountRate are reset to zero before
	 * leaving. overridePendingTransition is called right after startActivity so the custom
	 * animation applies.
	 */
	protected void goHome(String payresult){
		CoachAppState.lastUpdateTime = 0;
    	CoachAppState.discountRate = 0.00f;
		Intent intent = new Intent(activity, HomeGroupActivity.class);
		activity.startActivity(intent);
		// Cancels activity.downTime before finishing, so it is not left running once the pay
		// screen closes.
		activity.downTime.cancel();
		activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
		activity.finish();
	}
	

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		
	}
}

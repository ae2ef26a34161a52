/*
 * Handles the reply to an expiry request for UnfinishedOrderActivity. Success ignores the returned
 * string, turns off the app-wide location flag, dismisses the progress dialog, stops the
 * countdown, hides the order views, shows the no-result view and closes the screen. An error shows
 * a toast and also dismisses the dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;

class UnfinishedOrderTimeoutCallback extends ResultHandler {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderTimeoutCallback(UnfinishedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object data) {
		
		{
			String exurl = (String) data;

			finishOnExpired(exurl);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		
	}

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		try {

			activity.progressDialog.dismissDialog(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.progressDialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showLoading(String message) {
		activity.progressDialog.showDialog(message);
		
	}
	
	protected void finishOnExpired(String exurl) {
		CoachAppState.isLocationEnabled = false;
		try {
			// The dialog is dismissed here as well as in hideLoading. Any failure is printed and
			// does not stop the steps that follow.
			activity.progressDialog.dismissDialog("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancelling the countdown keeps its onFinish from running later and sending another
		// cancel request for this order.
		activity.downTime.cancel();

		activity.btn_twobutton.setVisibility(View.INVISIBLE);
		activity.sl_orderdetails.setVisibility(View.INVISIBLE);
		activity.ll_daojishi.setVisibility(View.INVISIBLE);

		activity.rv_noresult.setVisibility(View.VISIBLE);

		activity.finish();
	}
}

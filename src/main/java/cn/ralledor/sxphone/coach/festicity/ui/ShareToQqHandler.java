/*
 * Handles the QQ share request result for ShareToQqActivity. A String result is logged, opens
 * SuccessSharedActivity as the "coupon" extra, and finishes the activity. An error, or an
 * exception while updating the progress dialog, shows the message and triggers the activity's
 * title-right button action.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;

class ShareToQqHandler extends ResultHandler{
	final ShareToQqActivity activity;
	@Override
	protected void handleResult(Object obj) {
		// Assumes the result object is a String; any other type throws ClassCastException.
		handleSuccess((String) obj);
	}
	
	
    @Override
    protected void showProgress(String message) {
        activity.progressDialog.a(message);
    }

    @Override
    protected void updateProgress(String message) {
        if (activity.progressDialog != null) {
            try {
                activity.progressDialog.b(message);
            } catch (Exception e) {
                e.printStackTrace();
                activity.titleRightonClick(activity.btn_right);
            }
        }
    }
    
	protected void handleSuccess(String successMessage) {
		Logger.info("ShareToQqActivity", "handleSuccessMessage:"+successMessage);

		Intent intent = new Intent(activity, SuccessSharedActivity.class);
		intent.putExtra("coupon", successMessage);
		activity.startActivity(intent);
		// Finishing right after starting the next screen removes the share screen from the back
		// stack.
		activity.finish();
	}

	@Override
	protected void onMessage(Message msg) {
	}

	@Override
	protected void handleError(String errorMessage) {
		MyApplication.showToast(errorMessage);
		activity.titleRightonClick(activity.btn_right);
	}
	ShareToQqHandler(final ShareToQqActivity activity){
		super();
		this.activity = activity;
	}
	

}

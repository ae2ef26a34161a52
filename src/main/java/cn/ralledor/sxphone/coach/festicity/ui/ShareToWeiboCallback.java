/*
 * Result handler for ShareToWeiboActivity's share request. A String result is logged, passed to
 * SuccessSharedActivity as the "coupon" extra, and the activity finishes. An error shows its
 * message and finishes, and an exception while updating the progress dialog also finishes the
 * activity.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;

class ShareToWeiboCallback extends ResultHandler{

	final ShareToWeiboActivity activity;
	@Override
	protected void handleResult(Object obj) {
		// The cast assumes the request delivers a String; another type throws ClassCastException.
		handleSuccess((String) obj);
	}

	
    @Override
    protected void showProgress(String message) {
        activity.progressDialog.a(message);
    }

    @Override
    protected void updateProgress(String message) {
        if (activity.progressDialog != null) {
            // Progress updates are skipped while no dialog exists.
            try {
                activity.progressDialog.b(message);
            } catch (Exception e) {
                e.printStackTrace();
                activity.finish();
            }
        }
    }
    
	protected void handleSuccess(String successMessage) {
		Logger.info("ShareToWeiboActivity", "handleSuccessMessage:"+successMessage);

		Intent intent = new Intent(activity, SuccessSharedActivity.class);
		intent.putExtra("coupon", successMessage);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	protected void onMessage(Message msg) {
	}
	
	@Override
	protected void handleError(String errorMessage) {
		MyApplication.showToast(errorMessage);
		activity.finish();
	}

	ShareToWeiboCallback(final ShareToWeiboActivity activity)
	{
		super();
		this.activity=activity;
	}
}

/*
 * Handles the result of a change-password request for ChangePasswordActivity. Failures are shown
 * as a toast, and the loading hooks show and dismiss the activity's dialog. On success the
 * returned client token is set on the activity's user, the user is saved through the preference
 * handle, and the screen closes.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;

/**
 * Handler for ChangePasswordActivity
 * 
 * @ClassName: ChangePasswordCallback 
 */
class ChangePasswordCallback extends ResultHandler {
	ChangePasswordCallback(final ChangePasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	protected void onFail(String s) {
		MyApplication.showToast(s);
	}

	@Override
	protected void onOtherMessage(final Message msg) {

	}

	@Override
	protected void onSuccess(final Object token) {
		// 成功后保存客户端Token
		saveTokenAndFinish((String) token);
	}

	@Override
	protected void showLoading(final String s) {
		activity.dialog.show(s);
	}
	@Override
	protected void hideLoading(final String s) {
		try {
			activity.dialog.dismiss(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void saveTokenAndFinish(final String token) {
		// A null token skips setting and saving the token, but the activity still finishes.
		if (token != null) {
			// 保存Client Token
			activity.user.setClienttoken(token);
			activity.preferenceHandle.saveUser(activity.user);
		}
		activity.finish();
	}


	final ChangePasswordActivity activity;
}

/*
 * Handles the result of an account-info request for AccountInforActivity. Success passes the
 * activity's user to its config and closes the screen. The loading hooks show and dismiss the
 * activity's dialog, and failures and other messages are ignored.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;

class AccountInforCallback extends ResultHandler {
	AccountInforCallback(final AccountInforActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFail(final String s) {

	}

	@Override
	protected void onOtherMessage(final Message msg) {

	}

	@Override
	protected void onSuccess(final Object data) {
		// 成功后保存用户信息
		saveUserAndFinish((String) data);
	}

	@Override
	protected void showLoading(final String s) {
		activity.dialog.show(s);
	}

	@Override
	protected void hideLoading(final String s) {
		try {
			// Exceptions from dismissing the dialog are printed, not rethrown, so the handler
			// carries on.
			activity.dialog.dismiss(s);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected void saveUserAndFinish(final String userId) {
		activity.config.a(activity.user);
		activity.finish();
	}

	final AccountInforActivity activity;
}

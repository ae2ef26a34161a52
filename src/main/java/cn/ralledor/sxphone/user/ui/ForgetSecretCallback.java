/*
 * Drives ForgetSecretActivity's password-reset screens from LoginCallback events. A code token
 * from onResult is stored on the activity and swaps the layout from the first step to the second.
 * onResetPassword either sends an inactive account to RegisterActivity with its userId and phone,
 * or starts the resend countdown. The countdown is a self-posting MSG_TIMER_CHANGED message that
 * lowers activity.timeCount once a second, while onInfo and onWarning show and dismiss the
 * progress dialog.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.user.bean.ResetPasswordUse;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.LoginCallback;

/**
 * Callback from ForgetSecretActivity
 * 
 * @ClassName: ForgetSecretCallback 
 */
class ForgetSecretCallback extends LoginCallback {

	
	ForgetSecretCallback(final ForgetSecretActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
		// 初始化获取验证码按钮
		activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
		activity.btn_get_code.setEnabled(true);
	}

	/**
	 * A failure ends the reset flow by closing the activity.
	 */
	@Override
	protected void onFailure() {
		activity.finish();
	}

	@Override
	protected void onSubmitted(final String message) {
	}

	@Override
	protected void onCompleted() {
		MyApplication.showToast("重置密码失败!");
	}

	@Override
	protected void onError(final String message) {
		MyApplication.showToast(message);
		// 初始化获取验证码按钮
		activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
		activity.btn_get_code.setEnabled(true);
	}

	@Override
	protected void onInfo(final String message) {
		activity.progressDialog.show(message);
	}

	@Override
	protected void onWarning(final String message) {
		try {
			activity.progressDialog.dismiss(message);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNotify(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void onResult(String codeToken) {

		activity.checkCode = codeToken;
		activity.ll_rp_one.setVisibility(View.GONE);
		activity.ll_rp_two.setVisibility(View.VISIBLE);

		activity.showTitle(activity.getString(R.string.rpt_two));
	}

	@Override
	protected void onResetPassword(ResetPasswordUse passwordUse) {
		// 未激活时跳转到注册界面
		if (!passwordUse.isActive()) {
			final Intent intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("userId", passwordUse.getUserId());
			intent.putExtra("phone", passwordUse.getPhoneNum());
			activity.startActivity(intent);
			activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
			activity.btn_get_code.setEnabled(true);
		}else{
			// For an active account, this first MSG_TIMER_CHANGED starts the countdown handled in
			// onUnknownMessage.
			sendEmptyMessage(MSG_TIMER_CHANGED);
		}
	}

	@Override
	protected void onUnknownMessage(final Message msg) {

		switch (msg.what) {

			case MSG_TIMER_CHANGED:
				// Example with timeCount 1: the button shows 1 and the count becomes 0. A second
				// later it shows 0 and the count becomes -1. The next message restores the button
				// and sets 180 without reposting, which ends the loop.
				if (activity.timeCount < 0) {
					// 初始化获取验证码按钮
					activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
					activity.btn_get_code.setEnabled(true);
					activity.timeCount = 180;
					break;
				} else {
					activity.btn_get_code.setText(String.format(
							activity.getString(R.string.reg_count_down),
							activity.timeCount));
					activity.btn_get_code.setEnabled(false);
				}

				// Each tick reposts itself one second later, so only the negative branch stops the
				// countdown.
				sendEmptyMessageDelayed(MSG_TIMER_CHANGED, 1000);
				activity.timeCount--;

				break;
		}
	}

	@Override
	protected void onUserLoaded(VipUser user) {

	}

	final ForgetSecretActivity activity;

	static final int MSG_TIMER_CHANGED = 100;
}

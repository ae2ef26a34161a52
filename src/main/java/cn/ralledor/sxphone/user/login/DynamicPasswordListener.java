/*
 * Reports the dynamic-password request to the caller's Handler. onFailure sends what 11 without
 * reading the response body, onFinish shows a toast and sends what 22, and onStart does nothing.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

class DynamicPasswordListener implements StatusListener {
	final VerifyCodeService owner;
	final Handler handler;

	DynamicPasswordListener(VerifyCodeService arg1, Handler arg2) {
		super();
		owner = arg1;
		handler = arg2;
	}

	@Override
	public void onFailure(String arg3) {
		Message v0 = Message.obtain();
		v0.what = 11;
		this.handler.sendMessage(v0);
	}

	@Override
	public void onFinish() {
		MyApplication.showToast("");
		this.handler.sendEmptyMessage(22);
	}

	@Override
	public void onStart() {
	}
}

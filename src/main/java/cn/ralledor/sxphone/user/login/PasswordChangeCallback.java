/*
 * Callback for the password change posted by requestRegisterWithActivation. onStart and onFinish
 * pass the empty message to sendFailure and sendSuccess. A reply that arrives while the client is
 * not cancelled goes to handleJsonResult with codes 8 and 9.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class PasswordChangeCallback implements StatusListener {
	String message;

	final UserService service;
	final Handler handler;

	PasswordChangeCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
		message = "";
	}

	@Override
	public void onStart() {
		service.sendFailure(handler,message);
	}

	@Override
	public void onFinish() {
		service.sendSuccess(handler,message);
		service.showNetworkError();
	}

	@Override
	public void onFailure(String s) {
		if (service.httpClient.isCancelled())
			return;
		service.sendSuccess(handler,message);
		service.handleJsonResult(handler, s, 8, 9);
	}
}

/*
 * Receives the reply to the final login request from sendLogin and, unless the client was
 * cancelled, hands the body to parseVipUser; the cast there throws unless the handler passed in is
 * a LoginCallback.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class LoginCodeCallback implements StatusListener {
	String message;

	final UserService service;
	final Handler handler;

	LoginCodeCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
		message = "";
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		service.sendSuccess(handler, message);
		service.showNetworkError();
	}

	@Override
	public void onFailure(String s) {
		if (service.httpClient.isCancelled())
			return;
		service.sendSuccess(handler, message);
		service.parseVipUser((LoginCallback) handler, s);
	}
}

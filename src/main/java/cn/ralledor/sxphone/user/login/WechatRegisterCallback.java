/*
 * Forwards a request's events to UserService for a LoginCallback. Start and finish pass the empty
 * message text, finish also calls showNetworkError, and the reply body in onFailure goes to
 * parseVipUser.
 */
package cn.ralledor.sxphone.user.login;

import cn.ralledor.sxphone.app.util.StatusListener;

class WechatRegisterCallback implements StatusListener {

	String message;
	final UserService service;
	final LoginCallback listener;

	WechatRegisterCallback(UserService owner, LoginCallback callback) {
		service = owner;
		listener = callback;
		message = "";
	}

	@Override
	public void onStart() {
		service.sendFailure(listener, message);

	}

	@Override
	public void onFailure(String s) {
		service.sendSuccess(listener, message);
		service.parseVipUser(listener, s);
	}

	@Override
	public void onFinish() {
		service.sendSuccess(listener, message);
		service.showNetworkError();
	}

}

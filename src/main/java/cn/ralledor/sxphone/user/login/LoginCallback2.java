package cn.ralledor.sxphone.user.login;

import cn.ralledor.sxphone.app.util.StatusListener;

class LoginCallback2 implements StatusListener {

	String message;
	final UserService service;
	final LoginCallback listener;

	LoginCallback2(UserService owner, LoginCallback callback) {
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

/*
 * Listener for UserService.checkPhoneNumber that reports to its LoginCallback only by message
 * codes: 12 on start, and 6 after showNetworkError on finish. A reply that is an object with a
 * message field posts that text as what 5; any other reply goes raw to handleArrayResult with code
 * 4.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONObject;

class PhoneCodeCallback implements StatusListener {
	final UserService service;
	final LoginCallback listener;

	PhoneCodeCallback(UserService service, LoginCallback listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		service.showNetworkError();
		listener.sendEmptyMessage(6);
	}

	@Override
	public void onFailure(String s) {
		try {
			JSONObject obj = new JSONObject(s);
			String message2 = obj.getString("message");
			Message m = Message.obtain();
			m.obj = message2;
			m.what = 5;
			listener.sendMessage(m);
		} catch (Exception e) {
			service.handleArrayResult(listener, s, 4);
		}
	}

	@Override
	public void onStart() {
		listener.sendEmptyMessage(12);
	}
}

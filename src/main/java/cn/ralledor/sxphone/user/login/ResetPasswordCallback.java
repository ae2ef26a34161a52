/*
 * Listener for UserService.checkUsername that reports start and finish to the LoginCallback as
 * codes 12 and 6 and copies a successful reply into a ResetPasswordUse.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.user.bean.ResetPasswordUse;

import org.json.JSONObject;

class ResetPasswordCallback implements StatusListener {
	final UserService service;
	final LoginCallback listener;

	ResetPasswordCallback(UserService service, LoginCallback listener) {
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
			// getString and getBoolean throw when a key is missing or cannot be converted, so a
			// reply without active or phoneNum falls to handleArrayResult with code 4 instead of
			// posting what 5.
			JSONObject obj = new JSONObject(s);
			ResetPasswordUse rpu = new ResetPasswordUse();
			rpu.setUserId(obj.getString(""));
			rpu.setActive(obj.getBoolean("active"));
			rpu.setPhoneNum(obj.getString("phoneNum"));
			Message m = Message.obtain();
			m.obj = rpu;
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

/*
 * Callback for the third-party login posted by registerWechatUser. It does not check for
 * cancellation: every reply reaches parseVipUser, which saves and posts the user as what 3 or
 * falls back to handleLoginError.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录回调
 */
class VipUserLoginCallback implements StatusListener {
	String message;

	final UserService service;
	final Handler handler;

	VipUserLoginCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
		message = "";
	}

	@Override
	public void onStart() {
		service.sendFailure(handler, message);
	}

	@Override
	public void onFailure(String s) {
		service.sendSuccess(handler, message);
		try {
			new JSONObject(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.parseVipUser(handler, s);
	}

	@Override
	public void onFinish() {
		service.sendSuccess(handler, message);
		service.showNetworkError();
	}
}

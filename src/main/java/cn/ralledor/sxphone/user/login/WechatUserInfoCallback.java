/*
 * Second step of WeChat sign-in. It reads openid and nickname from the profile reply and registers
 * the user through registerWechatUser. Any exception, including a missing openid or nickname, ends
 * the flow after the sendSuccess call.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.text.TextUtils;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONObject;

class WechatUserInfoCallback implements StatusListener {
	final UserService service;
	final Handler handler;

	WechatUserInfoCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String s) {
		if (service.httpClient.isCancelled())
			return;
		try {
			service.sendSuccess(handler, "");
			JSONObject user = new JSONObject(s);
			String qqopenid = user.getString("openid");
			String qqnickname = user.getString("nickname");
			String sex = user.getString("");
			// An empty sex value or "2" is replaced by an empty string; any other value is
			// forwarded unchanged.
			if (TextUtils.isEmpty(sex))
				sex = "";
			else if ("2".equals(sex))
				sex = "";
			service.registerWechatUser(qqopenid, sex, qqnickname, handler);
		} catch (Exception e) {
		}

	}
}

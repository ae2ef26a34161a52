/*
 * First step of WeChat sign-in. The token reply, unless the client was cancelled, goes to
 * fetchWechatUserInfo, which reads access_token and openid from it to request the user profile.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class WechatTokenCallback implements StatusListener {
	final UserService owner;
	final Handler handler;

	WechatTokenCallback(UserService owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		owner.sendFailure(handler, "");
	}

	@Override
	public void onFinish() {
		owner.sendSuccess(handler, "");
		owner.showNetworkError();
	}

	@Override
	public void onFailure(String s) {
		if (owner.httpClient.isCancelled())
			return;
		owner.fetchWechatUserInfo(handler, s);
	}
}

/*
 * Reports the profile update for UserServer. onStart calls sendFailure, and onFinish calls
 * sendSuccess and shows a network error. onFailure calls sendSuccess and then passes the body to
 * handleJsonResult with codes 3 and 4.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class UpdateProfileListener implements StatusListener {
	final UserServer owner;
	final Handler handler;

	UpdateProfileListener(UserServer arg1, Handler arg2) {
		super();
		owner = arg1;
		handler = arg2;
	}

	@Override
	public void onFailure(String content) {
		this.owner.sendSuccess(this.handler, "");
		this.owner.handleJsonResult(this.handler, content, 3, 4);
	}

	@Override
	public void onFinish() {
		this.owner.sendSuccess(this.handler, "");
		this.owner.showNetworkError();
	}

	@Override
	public void onStart() {
		this.owner.sendFailure(this.handler, "");
	}
}

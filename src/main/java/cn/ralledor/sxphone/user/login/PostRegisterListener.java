/*
 * Passes a registration response body to RegisterRequest.handleRegisterResponse unless the HTTP
 * client was cancelled. onFinish sends the owner's success message and shows a network error, and
 * onStart does nothing.
 */
package cn.ralledor.sxphone.user.login;

import cn.ralledor.sxphone.app.util.StatusListener;

class PostRegisterListener implements StatusListener {
	final RegisterRequest owner;

	PostRegisterListener(RegisterRequest arg1) {
		super();
		this.owner = arg1;
	}

	@Override
	public void onFailure(String content) {
		if(this.owner.httpClient.isCancelled()) {
			return;
		}

		this.owner.handleRegisterResponse(content);
	}

	@Override
	public void onFinish() {
		this.owner.sendSuccess(this.owner.handler, "");
		this.owner.showNetworkError();
	}

	@Override
	public void onStart() {
	}
}

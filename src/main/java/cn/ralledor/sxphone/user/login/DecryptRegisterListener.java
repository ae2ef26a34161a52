/*
 * Holds the user id, name and both passwords of one registration step. When the response body
 * arrives in onFailure, RegisterRequest continues with encryptAndRegisterWithActivation using
 * those values and that body.
 */
package cn.ralledor.sxphone.user.login;

import cn.ralledor.sxphone.app.util.StatusListener;

class DecryptRegisterListener implements StatusListener {
	final RegisterRequest owner;
	final String userId;
	final String userName;
	final String oldPassword;
	final String newPassword;

	DecryptRegisterListener(RegisterRequest arg1, String arg2, String arg3, String arg4, String arg5) {
		super();
		this.owner = arg1;
		this.userId = arg2;
		this.userName = arg3;
		this.oldPassword = arg4;
		this.newPassword = arg5;
	}

	@Override
	public void onFailure(String content) {
		// If the HTTP client was cancelled, the response is dropped and registration does not
		// continue.
		if(this.owner.httpClient.isCancelled()) {
			return;
		}

		this.owner.encryptAndRegisterWithActivation(this.userId, this.userName, this.oldPassword, this.newPassword, content);
	}

	@Override
	public void onFinish() {
		this.owner.sendSuccess(this.owner.handler, "");
		this.owner.showNetworkError();
	}

	@Override
	public void onStart() {
		this.owner.sendFailure(this.owner.handler, "");
	}
}

/*
 * StatusListener for the RSA key fetch that starts plain registration. onStart calls sendFailure
 * on the request's handler. onFailure passes the response and the stored credentials to
 * decryptAndRegister unless the executor was canceled. onFinish calls sendSuccess and then
 * showNetworkError.
 */
package cn.ralledor.sxphone.user.login;

import cn.ralledor.sxphone.app.util.StatusListener;

class RegisterCallback implements StatusListener {

	final RegisterRequest request;
	final String username;
	final String password;
	final String clientInfo;

	RegisterCallback(RegisterRequest request, String username, String password, String clientInfo) {
		this.request = request;
		this.username = username;
		this.password = password;
		this.clientInfo = clientInfo;
	}

	@Override
	public void onStart() {
		RegisterRequest registerRequest = this.request;
		registerRequest.sendFailure(registerRequest.handler, "");
	}

	@Override
	public void onFailure(String response) {
		if (this.request.httpClient.isCanceled())
			return;
		this.request.decryptAndRegister(this.username, this.password, this.clientInfo, response);
	}

	@Override
	public void onFinish() {
		RegisterRequest registerRequest = this.request;
		registerRequest.sendSuccess(registerRequest.handler, "");
		this.request.showNetworkError();
	}
}

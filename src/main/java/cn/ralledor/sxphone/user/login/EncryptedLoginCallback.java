/*
 * Handles the RSA public-key reply for a login, keeping the credentials captured by
 * UserService.requestRegister until the key arrives. A JSON object reply is handed with those
 * credentials to handleEncryptedLogin, which encrypts the password and sends the real login.
 * Anything else is read as an error array, and the message of its first entry is shown as a toast.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EncryptedLoginCallback implements StatusListener {
	String message;

	final UserService service;
	final Handler handler;
	final String username, password, verifyCode, clientInfo;

	EncryptedLoginCallback(UserService service, Handler handler,
			String username, String password, String verifyCode,
			String clientInfo) {
		this.service = service;
		this.handler = handler;
		this.username = username;
		this.password = password;
		this.verifyCode = verifyCode;
		this.clientInfo = clientInfo;
		message = "";
	}

	@Override
	public void onStart() {
		service.sendFailure(handler, message);
	}

	@Override
	public void onFinish() {
		service.sendSuccess(handler, message);
		service.showNetworkError();
	}

	@Override
	public void onFailure(String s) {
		if (service.httpClient.isCancelled())
			return;
		// This local hides the field, so the toast shows the parsed text while sendSuccess in the
		// finally block still receives the field's empty value; if the array parse fails too, the
		// toast is empty.
		String message = "";
		try {
			JSONObject json = new JSONObject(s);
			service.handleEncryptedLogin(json, username, password, verifyCode,
					clientInfo, handler);
		} catch (JSONException e) {
			try {
				JSONArray array = new JSONArray(s);
				for (int i = 0; i < 1; ++i) {
					JSONObject json2 = array.getJSONObject(i);
					message = json2.getString("message");
				}
			} catch (JSONException e2) {
				message = "";
				e2.printStackTrace();
			} finally {
				service.sendSuccess(handler, this.message);
				MyApplication.showToast(message);
			}
		}
	}

}

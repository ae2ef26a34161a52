/*
 * Listener for the check-code request sent by UserService.requestLogin. onStart and onFinish pass
 * the empty message to the service's sendFailure and sendSuccess helpers, and onFinish also calls
 * showNetworkError. onFailure receives the response body and ignores it once the shared client is
 * cancelled.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONObject;

class CheckCodeCallback implements StatusListener {
	String message;
	final UserService service;
	final Handler handler;

	CheckCodeCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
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
		if (!service.httpClient.isCancelled()) {
			service.sendSuccess(handler, message);
			try {
				JSONObject json = new JSONObject(s);
				// The body must be a JSON object whose success field reads "true", and optString
				// also turns a boolean true into that text; any other value posts nothing. Text
				// that is not a JSON object goes to handleArrayResult with code 11.
				if ("true".equals(json.optString("success"))) {
					MyApplication.showToast(json.optString("message"));
					Message m = Message.obtain();
					m.obj = json.optString("");
					m.what = 10;
					handler.sendMessage(m);
				}
			} catch (Exception e) {
				service.handleArrayResult(handler, s, 11);
			}
		}
	}
}

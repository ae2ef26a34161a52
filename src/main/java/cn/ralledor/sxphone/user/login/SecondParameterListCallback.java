/*
 * Handles the reply to the parameter query started by UserService.submitFormAsync exactly as
 * ParameterListCallback does: the parsed code/value/remark list is posted as what 3. On any
 * exception the raw text goes to handleArrayResult with code 4, and onFinish only calls
 * showNetworkError.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;

class SecondParameterListCallback implements StatusListener {
	final UserService service;
	final Handler handler;

	SecondParameterListCallback(UserService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		service.showNetworkError();
	}

	@Override
	public void onFailure(String s) {
		service.sendSuccess(handler, "");
		try {
			ArrayList<HashMap<String, String>> result = service
					.parseParameters(s);
			// Obtain a message
			Message m = Message.obtain();
			m.obj = result;
			m.what = 3;
			handler.sendMessage(m);
		} catch (Exception e) {
			service.handleArrayResult(handler, s, 4);
		}
	}
}

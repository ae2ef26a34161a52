/*
 * Reports the phone verification-code check started by UserServer's bindPhone. onStart calls
 * sendFailure, and onFinish calls sendSuccess and then shows a network error.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeListener implements StatusListener {
	final UserServer owner;
	final Handler handler;

	VerifyCodeListener(UserServer arg1, Handler arg2) {
		super();
		owner = arg1;
		handler = arg2;
	}

	@Override
	public void onFailure(String content) {
		this.owner.sendSuccess(this.handler, "");
		try {
			// A body with message and success true sends what 3 with the raw body and toasts the
			// message; success false, a missing key or bad JSON go to handleArrayResult with code
			// 4, after sendSuccess has already run.
			JSONObject v0 = new JSONObject(content);
			String v1 = v0.getString("message");
			if(v0.getBoolean("success")) {
				Message v0_1 = Message.obtain();
				v0_1.obj = content;
				v0_1.what = 3;
				this.handler.sendMessage(v0_1);
				MyApplication.showToast(v1);
				return;
			}

			this.owner.handleArrayResult(this.handler, content, 4);
		}
		catch(JSONException v0_2) {
			this.owner.handleArrayResult(this.handler, content, 4);
		}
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

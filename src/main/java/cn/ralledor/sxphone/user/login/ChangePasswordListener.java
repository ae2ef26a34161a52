/*
 * Feeds the password-change response to the caller's Handler. onStart calls the owner's
 * sendFailure, onFinish calls sendSuccess and shows a network error, and onFailure parses the
 * response body.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordListener implements StatusListener {
	final UserServer owner;
	final Handler handler;

	ChangePasswordListener(UserServer arg1, Handler arg2) {
		super();
		owner = arg1;
		handler = arg2;
	}

	@Override
	public void onFailure(String content) {
		this.owner.sendSuccess(this.handler, "");
		try {
			// JSON with both message and success keys sends what 3 with no object and toasts the
			// message, whatever success holds; unparsable or incomplete JSON goes to
			// handleArrayResult with code 4.
			JSONObject v0 = new JSONObject(content);
			String v3 = v0.getString("message");
			String v0_1 = v0.getString("success");
			Message v4 = Message.obtain();
			v4.obj = null;
			v4.what = 3;
			this.handler.sendMessage(v4);
			MyApplication.showToast(v3);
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

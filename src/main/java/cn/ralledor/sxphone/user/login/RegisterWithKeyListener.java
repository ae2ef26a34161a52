/*
 * Handles the register-with-key response for RegisterRequest. Unless the client was cancelled, it
 * sends the owner's success message, then parses the body and reports the outcome through the
 * owner's handler.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterWithKeyListener implements StatusListener {
	final RegisterRequest owner;

	RegisterWithKeyListener(RegisterRequest arg1) {
		super();
		owner = arg1;
	}

	@Override
	public void onFailure(String content) {
		if(this.owner.httpClient.isCancelled()) {
			return;
		}

		this.owner.sendSuccess(this.owner.handler, "");
		try {
			// A body with success true sends what 7 carrying the raw body and toasts message;
			// success false, a missing key or bad JSON go to handleArrayResult with code 8.
			JSONObject v0 = new JSONObject(content);
			String v3 = v0.getString("message");
			if(v0.getBoolean("success")) {
				Message v0_1 = Message.obtain();
				v0_1.obj = content;
				v0_1.what = 7;
				this.owner.handler.sendMessage(v0_1);
				MyApplication.showToast(v3);
				return;
			}

			this.owner.handleArrayResult(this.owner.handler, content, 8);
		}
		catch(JSONException v0_2) {
			this.owner.handleArrayResult(this.owner.handler, content, 8);
		}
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

/*
 * Turns the suggestion-submit response into Handler messages for SuggestServer's caller. onStart
 * calls sendFailure, and onFinish shows a network error and then calls sendSuccess, both passing
 * the content field.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestStatusListener implements StatusListener {
	/**
	 * Set to the empty string here and passed to sendSuccess and sendFailure; onFailure's
	 * parameter of the same name shadows it.
	 */
	String content;
	final Handler handler;
	final SuggestServer owner;

	SuggestStatusListener(SuggestServer arg1, Handler arg2) {
		super();
		owner = arg1;
		handler = arg2;
		content = "";
	}

	@Override
	public void onFailure(String content) {
		this.owner.sendSuccess(this.handler, this.content);
		try {
			JSONObject v0 = new JSONObject(content);
			// Success true sends what 3 with the body; false is logged and, like unparsable JSON,
			// handed to handleArrayResult with code 4.
			boolean v0_1 = v0.getBoolean("success");
			Message v1;
			if(v0_1) {
				v1 = Message.obtain();
				v1.obj = content;
				v1.what = 3;
				this.handler.sendMessage(v1);
			}
			else {
				Logger.debug( "SuggestServer", "subAdvice:" + content);
				this.owner.handleArrayResult(this.handler, content, 4);
			}

			return;
		}
		catch(JSONException v0_2) {
			this.owner.handleArrayResult(this.handler, content, 4);
			v0_2.printStackTrace();
			return;
		}
	}

	@Override
	public void onFinish() {
		this.owner.showNetworkError();
		this.owner.sendSuccess(this.handler, this.content);
	}

	@Override
	public void onStart() {
		this.owner.sendFailure(this.handler, this.content);
	}
}

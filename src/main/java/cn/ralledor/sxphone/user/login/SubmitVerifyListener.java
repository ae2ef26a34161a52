/*
 * Reports the activation-code check for RegisterRequest. Cancelled requests are dropped, onFinish
 * sends the owner's success message and shows a network error, and onStart does nothing.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitVerifyListener implements StatusListener {
	final RegisterRequest owner;

	SubmitVerifyListener(RegisterRequest arg1) {
		super();
		this.owner = arg1;
	}

	@Override
	public void onFailure(String content) {
		if(this.owner.httpClient.isCancelled()) {
			return;
		}

		// 激活结果交给 RegisterCallback：成功(7)带 JihuoResult，失败(8)提示校验码错误
		this.owner.sendSuccess(this.owner.handler, "");
		try {
			// Only a parsed body with success true sends what 7; success false, a missing key or
			// unparsable JSON all fall through to the empty what 8 message.
			if(new JSONObject(content).getBoolean("success")) {
				Message message = Message.obtain();
				message.obj = content;
				message.what = 7;
				this.owner.handler.sendMessage(message);
				return;
			}
		}
		catch(JSONException e) {
		}

		this.owner.handler.sendEmptyMessage(8);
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

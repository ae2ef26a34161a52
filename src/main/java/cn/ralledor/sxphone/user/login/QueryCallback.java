/*
 * StatusListener that reports a phone-code query to a Handler. onFailure first reads the response
 * as a JSON object with success and message fields and posts code 5. If that parse fails, it takes
 * the message from the first entry of a JSON error array and posts code 6. Either way, the
 * extracted message is shown as a toast. onFinish shows an empty toast and posts code 6.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

class QueryCallback implements StatusListener {

	final PhoneCodeRequester requester;
	final Handler handler;

	QueryCallback(PhoneCodeRequester requester, Handler handler) {
		this.requester = requester;
		this.handler = handler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(String response) {
		String message = "";
		try {
			JSONObject json = new JSONObject(response);
			// The value is discarded; the read only makes a missing success field throw, which
			// diverts control to the error-array branch.
			json.getString("success");
			message = json.getString("message");
			this.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			// an error response is a JSON array of {key, message} entries
			try {
				JSONArray errors = new JSONArray(response);
				int count = errors.length();
				if (count > 0) {
					for (int i = 0; i < 1; i++) {
						JSONObject error = errors.getJSONObject(i);
						error.getString("key");
						message = error.getString("message");
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				message = "";
			} finally {
				this.handler.sendEmptyMessage(6);
			}
		} finally {
			MyApplication.showToast(message);
		}

	}

	@Override
	public void onFinish() {
		MyApplication.showToast("");
		this.handler.sendEmptyMessage(6);
	}
}

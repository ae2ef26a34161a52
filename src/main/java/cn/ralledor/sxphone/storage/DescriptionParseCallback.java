/*
 * Listener that passes a request's "description" text to a ResultHandler. When onFailure receives
 * a JSON array, it reads "description" from the first object and sends that text as a message with
 * what 3. onStart and onFinish do nothing, and a parse error is only logged under "getOneParams".
 */
package cn.ralledor.sxphone.storage;

import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionParseCallback implements StatusListener {
	final CoachInfoRequest owner;
	final ResultHandler handler;

	DescriptionParseCallback(CoachInfoRequest paramCoachInfoRequest,
			ResultHandler paramResultHandler) {
		owner = paramCoachInfoRequest;
		handler = paramResultHandler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String paramString) {
		try {
			String str = ((JSONObject) new JSONArray(paramString).get(0))
					.getString("description");
			// Message.obtain takes a message from the shared pool rather than allocating a new one
			// for each callback.
			Message localMessage = Message.obtain();
			localMessage.obj = str;
			localMessage.what = 3;
			handler.sendMessage(localMessage);
		} catch (Exception localException) {
			Logger.error("getOneParams", localException.getMessage());
		}
	}
}

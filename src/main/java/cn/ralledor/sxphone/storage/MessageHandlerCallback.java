/*
 * Listener that turns request outcomes into Handler messages. onFinish always posts what 4 with an
 * empty string. onFailure posts what 3 carrying the "description" of the first object in a JSON
 * array, or the same what-4 message when that text cannot be read. As a result, the handler may
 * see a 3 or a 4 from onFailure and a 4 from every onFinish.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageHandlerCallback implements StatusListener {
	final CoachInfoRequest owner;
	final Handler handler;

	MessageHandlerCallback(CoachInfoRequest paramCoachInfoRequest,
			Handler paramHandler) {
		owner = paramCoachInfoRequest;
		handler = paramHandler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		Message localMessage = Message.obtain();
		localMessage.obj = "";
		localMessage.what = 4;
		handler.sendMessage(localMessage);
	}

	@Override
	public void onFailure(String paramString) {
		try {
			String str = ((JSONObject) new JSONArray(paramString).get(0))
					.getString("description");
			Message localMessage = Message.obtain();
			localMessage.obj = str;
			localMessage.what = 3;
			handler.sendMessage(localMessage);
		} catch (Exception localException) {
			Message localMessage = Message.obtain();
			localMessage.obj = "";
			localMessage.what = 4;
			handler.sendMessage(localMessage);
		}
	}
}

/*
 * Reads the platform configuration reply and sends the "value" of its second array element to the
 * handler as message 3.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlatformConfigCallback implements StatusListener {


	final Handler handler;
	final PlatformConfigRequest owner;

	PlatformConfigCallback(PlatformConfigRequest owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(String content) {

		try {
			
			JSONArray array = new JSONArray(content);
			// Index 1 is the second element; a shorter array or missing key only prints the error,
			// and the handler receives nothing.
			JSONObject object = array.getJSONObject(1);
			String value = object.getString("value");
			Message msg = Message.obtain();
			msg.obj = value;
			msg.what = 3;
			handler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Transport failures end here with no message, so the handler gets nothing then.
	 */
	@Override
	public void onFinish() {

	}

}

/*
 * Receives the reply for CoachInfoRequest.fetchList and turns it into messages for the caller's
 * Handler. RequestTask passes a non-empty reply to onFailure and calls onFinish when the request
 * throws, so onFailure is the reply path here.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import org.json.JSONArray;
import org.json.JSONObject;

class CoachInfoCallback implements StatusListener {

	final Handler handler;
	final CoachInfoRequest owner;

	CoachInfoCallback(CoachInfoRequest owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		owner.showNetworkError();
	}

	@Override
	public void onFailure(String content) {

		// A cancelled latest request on the owner drops the reply.
		if (owner.requester.isCancelled()) {
			return;
		}
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String code = object.getString("code");
				// Each array element is handled by its code, and one reply can carry several: 104
				// fills the shared share bean, while 102 and 103 both send message 3.
				if ("104".equals(code)) {
					String dec = object.getString("description");
					JSONObject shareObject = new JSONObject(dec);
					CoachAppState.shareBean.setTitle(shareObject.getString("title"));
					CoachAppState.shareBean.setContent(shareObject.getString("des") + shareObject.getString("href"));
					CoachAppState.shareBean.setShareurl(shareObject.getString("href"));
				} else if ("102".equals(code)) {
					// parseDescriptions itself sends message 222 before this message 3 with the
					// update time goes out.
					String updatetime = owner.parseDescriptions(object.toString(), handler);
					Message msg = Message.obtain();
					msg.obj = updatetime;
					msg.what = 3;
					handler.sendMessage(msg);
				} else if ("103".equals(code)) {
					Message msg = Message.obtain();
					msg.obj = content;
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// Any error, including one after earlier elements were already handled, sends message
			// 4 with the reply's messages or a server-error text.
			owner.handleArrayResult(handler, content, 4);
		}
	}

}

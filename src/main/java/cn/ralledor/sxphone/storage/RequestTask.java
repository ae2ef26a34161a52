/*
 * Performs one HTTP call for RequestExecutor and reports to a StatusListener: a non-empty reply
 * goes to onFailure, an error or empty reply to onFinish. Type 1 posts, type 2 sends, and any
 * other type fetches, all through TokenUtil.
 */
package cn.ralledor.sxphone.storage;

import android.text.TextUtils;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.app.util.TokenUtil;

import java.util.List;

class RequestTask implements Runnable {

	final RequestExecutor owner;
	final String url;
	final List params;
	final StatusListener callback;
	final int type;

	RequestTask(RequestExecutor owner, int type, String url, List params, StatusListener callback) {
		this.owner = owner;
		this.type = type;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String response;
			switch (type) {
			case 1:
				response = TokenUtil.post(url, params);
				break;
			case 2:
				response = TokenUtil.send(url, params);
				break;
			default:
				response = TokenUtil.fetch(url, params);
				break;
			}
			// Also stored on the owner; this request goes on with its own reply, since later calls
			// on the same executor overwrite the owner's.
			owner.response = response;
			Logger.info(getClass().getName(), response);
			// owner.task is the executor's latest request, so when a newer request was started on
			// it, that one's cancellation is what is checked here.
			if (owner.task.isCancelled())
				return;
			if (TextUtils.isEmpty(response)) {
				throw new Exception("从服务器读取到了空消息！");
			}
			// Any exception the callback throws lands in the catch below and triggers onFinish
			// too.
			callback.onFailure(response);
			Logger.info("httpre：", "成功回调：" + response);
		} catch (Exception e) {
			e.printStackTrace();
			if (owner.task.isCancelled()) {
				return;
			} else {
				callback.onFinish();
			}
		}
	}
}

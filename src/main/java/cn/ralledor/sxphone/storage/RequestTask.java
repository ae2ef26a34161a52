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
			// 1 posts, 2 sends, anything else fetches.
			switch (type) {
			case 1:
				owner.response = TokenUtil.post(url, params);
				break;
			case 2:
				owner.response = TokenUtil.send(url, params);
				break;
			default:
				owner.response = TokenUtil.fetch(url, params);
				break;
			}
			// Stored on the owner, so later calls on the same executor overwrite it.
			Logger.info(getClass().getName(), owner.response);
			if (owner.task.isCancelled())
				return;
			// An empty reply counts as an error and goes to onFinish below.
			if (TextUtils.isEmpty(owner.response)) {
				throw new Exception("从服务器读取到了空消息！");
			}
			// A non-empty reply is delivered through onFailure.
			callback.onFailure(owner.response);
			Logger.info("httpre：", "成功回调：" + owner.response);
		} catch (Exception e) {
			e.printStackTrace();
			// Cancelled requests get no callback at all.
			if (owner.task.isCancelled()) {
				return;
			} else {
				callback.onFinish();
			}
		}
	}
}

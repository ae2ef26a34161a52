package cn.ralledor.sxphone.storage;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;

public class RequestExecutor extends NetworkTask {

	/**
	 * Shared by every executor. Weak refs let finished futures be collected; nothing here removes
	 * entries.
	 */
	public static ArrayList<WeakReference<Future<?>>> activeTasks = new ArrayList<WeakReference<Future<?>>>();// 弱引用
	String response = "";

	public Future<?> execute(int requestType, String url, List<NameValuePair> params, StatusListener callback) {
		// Runs on the calling thread before the work is queued.
		callback.onStart();
		// Each call replaces task, so cancel and isCancelled affect only the latest request.
		task = ThreadPoolManager.getInstance().submit(new RequestTask(this, requestType, url, params, callback));
		activeTasks.add(new WeakReference<Future<?>>(task));
		return task;
	}

	public boolean isCancelled() {
		return task != null && task.isCancelled();
	}
}

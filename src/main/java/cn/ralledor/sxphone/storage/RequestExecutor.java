package cn.ralledor.sxphone.storage;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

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
		// task is set before the work is queued, so RequestTask can read it even when the pool runs
		// the work on the calling thread.
		task = new FutureTask<Void>(new RequestTask(this, requestType, url, params, callback), null);
		ThreadPoolManager.getInstance().submit((FutureTask<?>) task);
		activeTasks.add(new WeakReference<Future<?>>(task));
		return task;
	}

	public boolean isCancelled() {
		return task != null && task.isCancelled();
	}

	public boolean isCanceled() {
		return isCancelled();
	}

	/** true 时取消当前请求 */
	public void setCancelled(boolean cancelled) {
		if (cancelled)
			cancel(true);
	}

	/** 加载提示由各回调发出, 这里不再单独控制 */
	public void setShowLoading(boolean showLoading) {
	}
}

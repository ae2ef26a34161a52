/*
 * Runs on the main looper and routes each message by its what value to a group of empty hooks.
 * Every hook in the group is called in a fixed order, so a subclass overrides whichever names it
 * uses, and overriding two hooks in one group runs both. Messages posted as Runnables still run
 * normally.
 */
package cn.ralledor.sxphone.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 请求结果回调(主线程)。消息: 1 显示加载, 2 关闭加载, 3 成功(obj 为 T), 4 失败(obj 为提示), 其他原样转交。
 * 子类各自覆写的钩子名不同, 这里给出全部空实现, 按消息分发到同一类的每个钩子。
 */
public abstract class ResultHandler<T> extends Handler {

	public ResultHandler() {
		// Binding to the main looper lets worker threads send results that are then handled on the
		// UI thread.
		super(Looper.getMainLooper());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(Message msg) {
		// Runnables from post() arrive with a callback and must go to the default dispatch,
		// otherwise they would never run.
		if (msg.getCallback() != null) {
			super.dispatchMessage(msg);
			return;
		}
		// The string hooks get obj through toString; a null obj gives null.
		String s = msg.obj == null ? null : msg.obj.toString();
		switch (msg.what) {
		case 1:
			showLoading(s); onStart(s); onRequestStart(s); showProgress(s); showDialog(s);
			onStatusUpdate(s); onInfo(s); onShowProgress(s); onWarning(s);
			break;
		case 2:
			hideLoading(s); onFinish(s); onComplete(s); onRequestEnd(s); dismissProgress(s);
			updateProgress(s); dismissDialog(s); hideDialog(s); onProgressUpdate(s);
			onHideProgress(s); onMessage(s);
			break;
		case 3:
			// The cast is unchecked, so a wrong obj type fails only where an override uses it as
			// T.
			T t = (T) msg.obj;
			onSuccess(t); handleResult(t); handleSuccess(t); handleSuccessMessage(t);
			break;
		case 4:
			onError(s); onFailure(s); onFail(s); onResultError(s); onResult(s); handleError(s);
			handleFailure(s); handleFailMessage(s); showToast(s);
			break;
		default:
			// Because dispatchMessage is overridden, handleMessage only ever receives what values
			// other than 1 to 4.
			handleMessage(msg); onMessage(msg); onOtherMessage(msg); onUnknownMessage(msg);
			onHandleMessage(msg); handleOtherMessage(msg);
			break;
		}
	}

	// 1 显示加载
	protected void showLoading(String s) {}
	protected void onStart(String s) {}
	protected void onRequestStart(String s) {}
	protected void showProgress(String s) {}
	protected void showDialog(String s) {}
	protected void onStatusUpdate(String s) {}
	protected void onInfo(String s) {}
	protected void onShowProgress(String s) {}
	protected void onWarning(String s) {}

	// 2 关闭加载
	protected void hideLoading(String s) {}
	protected void onFinish(String s) {}
	protected void onComplete(String s) {}
	protected void onRequestEnd(String s) {}
	protected void dismissProgress(String s) {}
	protected void updateProgress(String s) {}
	protected void dismissDialog(String s) {}
	protected void hideDialog(String s) {}
	protected void onProgressUpdate(String s) {}
	protected void onHideProgress(String s) {}
	/**
	 * onMessage has two overloads: this String one runs for what 2, and the Message one for other
	 * what values.
	 */
	protected void onMessage(String s) {}

	// 3 成功
	protected void onSuccess(T result) {}
	protected void handleResult(T result) {}
	protected void handleSuccess(T result) {}
	protected void handleSuccessMessage(T result) {}

	// 4 失败
	protected void onError(String s) {}
	protected void onFailure(String s) {}
	protected void onFail(String s) {}
	protected void onResultError(String s) {}
	protected void onResult(String s) {}
	protected void handleError(String s) {}
	protected void handleFailure(String s) {}
	protected void handleFailMessage(String s) {}
	protected void showToast(String s) {}

	// 其他消息
	protected void onMessage(Message msg) {}
	protected void onOtherMessage(Message msg) {}
	protected void onUnknownMessage(Message msg) {}
	protected void onHandleMessage(Message msg) {}
	protected void handleOtherMessage(Message msg) {}
}

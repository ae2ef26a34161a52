/*
 * A loading dialog tied to a NetworkTask. Cancelling the dialog, for example with the back key
 * when it is cancelable, calls cancel(true) on the bound task. The many show and dismiss methods
 * all forward to LoadingDialog.show(String) or dismiss(String).
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.content.DialogInterface;

import cn.ralledor.sxphone.storage.NetworkTask;

/**
 * 绑定请求的加载对话框：用户取消对话框时取消请求
 */
public class LoadingDialog2 extends LoadingDialog implements DialogInterface.OnCancelListener {
	/**
	 * May be null, or replaced at any time through bindServer or show(NetworkTask). Only the task
	 * bound at the moment of cancellation is cancelled.
	 */
	private NetworkTask server;

	public LoadingDialog2(Context context) {
		this(context, null);
	}

	public LoadingDialog2(Context context, NetworkTask server) {
		super(context);
		this.server = server;
		// Only cancel events, such as back or cancel(), reach this listener. A plain dismiss does
		// not cancel the task.
		setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (server != null)
			server.cancel(true);
	}

	public void bindServer(NetworkTask server) {
		this.server = server;
	}

	public void setServer(NetworkTask server) {
		bindServer(server);
	}

	/** 绑定请求后显示 */
	public void show(NetworkTask server) {
		bindServer(server);
		// A null message empties the text view, so the dialog shows only the spinner.
		showMessage(null);
	}

	/** 能否按返回键关闭 */
	public void setClosable(boolean closable) {
		setCancelable(closable);
	}

	/** 更新进度文字 */
	public void updateProgress(String progress) {
		// Unlike showMessage, this never shows the dialog.
		tv_message.setText(progress);
	}

	public void showDialog(String message) {
		show(message);
	}

	public void showProgress(String message) {
		show(message);
	}

	public void showLoading(String message) {
		show(message);
	}

	public void a(String message) {
		show(message);
	}

	public void dismissDialog(String message) {
		dismiss(message);
	}

	public void dismissProgress(String message) {
		dismiss(message);
	}

	public void hideLoading(String message) {
		dismiss(message);
	}

	public void dismissLoading(String message) {
		dismiss(message);
	}

	public void b(String message) {
		dismiss(message);
	}

	public void close(String message) {
		dismiss(message);
	}
}

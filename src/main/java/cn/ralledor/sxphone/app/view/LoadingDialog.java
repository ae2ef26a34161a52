/*
 * A title-less dialog showing a spinner and a message, built in code. It cannot be closed by
 * touching outside it. showMessage updates the text and shows the dialog if needed. The show and
 * dismiss helpers catch exceptions raised when the host window is no longer valid.
 */
package cn.ralledor.sxphone.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {
	/**
	 * Protected so subclasses such as LoadingDialog2 can change the text without showing the
	 * dialog again.
	 */
	protected TextView tv_message;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		tv_message = new TextView(context);
		tv_message.setPadding(20, 0, 0, 0);
		layout.addView(tv_message);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/** 显示提示文字 */
	public void showMessage(CharSequence message) {
		// The text is updated even when the dialog is already showing, so repeated calls just
		// change the message.
		tv_message.setText(message);
		if (!isShowing()) {
			try {
				show();
			} catch (Exception e) {
				// 宿主已销毁时无法显示
				e.printStackTrace();
			}
		}
	}

	public void show(String message) {
		showMessage(message);
	}

	/** 关闭对话框，宿主已销毁时忽略 */
	public void dismiss(String message) {
		try {
			// The message argument is not read.
			if (isShowing())
				dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

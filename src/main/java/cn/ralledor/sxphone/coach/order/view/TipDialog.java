/*
 * Builds a simple dialog in code with an optional title, a message and a row of equally wide
 * buttons. Content is created lazily on the first show through init, and a flag keeps init from
 * running twice. show and dismiss print window exceptions instead of throwing them, and the other
 * show and close methods are plain aliases.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题(为空不显示)、内容和一排按钮。
 * 第i个按钮的点击交给第i个监听，监听为null或缺少时按钮无动作；多出的监听不用。
 */
public class TipDialog extends Dialog {
	private final CharSequence title;
	private final CharSequence message;
	private final String[] buttonNames;
	private final View.OnClickListener[] listeners;
	private boolean inited;

	public TipDialog(Context context, CharSequence title, CharSequence message, String[] buttonNames,
			View.OnClickListener[] listeners) {
		super(context);
		// Must run before any setContentView, which is why it sits in the constructor and the
		// content is built later in init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.title = title;
		this.message = message;
		// Null arrays become empty ones, so a dialog with no buttons still adds an empty button
		// row.
		this.buttonNames = buttonNames == null ? new String[0] : buttonNames;
		this.listeners = listeners == null ? new View.OnClickListener[0] : listeners;
	}

	/** 建立对话框内容，只建一次 */
	public void init() {
		// Repeated show calls reuse the content built the first time.
		if (inited)
			return;
		inited = true;
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 20);
		if (!TextUtils.isEmpty(title)) {
			TextView tv_title = new TextView(context);
			tv_title.setText(title);
			tv_title.setTextSize(18);
			layout.addView(tv_title);
		}
		TextView tv_message = new TextView(context);
		tv_message.setText(message);
		tv_message.setPadding(0, 20, 0, 20);
		layout.addView(tv_message);
		LinearLayout buttons = new LinearLayout(context);
		for (int i = 0; i < buttonNames.length; i++) {
			Button button = new Button(context);
			button.setText(buttonNames[i]);
			if (i < listeners.length)
				button.setOnClickListener(listeners[i]);
			// Width 0 with weight 1 splits the row evenly, so two buttons each take half the
			// width.
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void show() {
		// init runs before the window is shown, so calling show alone is enough to build and
		// display the dialog.
		init();
		try {
			super.show();
		} catch (Exception e) {
			// 宿主已销毁时无法显示
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * showDialog and display call show; dismissDialog, close, closeDialog and c call dismiss.
	 */
	public void showDialog() {
		show();
	}

	public void display() {
		show();
	}

	public void dismissDialog() {
		dismiss();
	}

	public void close() {
		dismiss();
	}

	public void closeDialog() {
		dismiss();
	}

	public void c() {
		dismiss();
	}
}

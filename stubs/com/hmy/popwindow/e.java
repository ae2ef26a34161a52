// 代替弹窗库 (com.hmy.popwindow) 的弹窗
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class e {
	private final Dialog dialog;

	e(Activity activity, View view, boolean cancelable) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (view != null)
			dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	// 显示
	public void a() {
		dialog.show();
	}

	// 关闭
	public void b() {
		if (dialog.isShowing())
			dialog.dismiss();
	}
}

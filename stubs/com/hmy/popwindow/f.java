// 代替弹窗库 (com.hmy.popwindow) 的构建器
package com.hmy.popwindow;

import android.app.Activity;
import android.view.View;

public class f {
	private final Activity activity;
	private boolean cancelable;
	private View view;

	public f(Activity activity) {
		this.activity = activity;
	}

	// 样式；只有居中弹窗
	public f a(g style) {
		return this;
	}

	// 点外部可关闭
	public f a(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	// 弹窗内容
	public f a(View view) {
		this.view = view;
		return this;
	}

	public e a() {
		return new e(activity, view, cancelable);
	}
}

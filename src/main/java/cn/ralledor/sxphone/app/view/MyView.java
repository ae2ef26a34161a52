/*
 * A plain LinearLayout subclass with only the standard constructors. It serves as a type other
 * code can recognise.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 浮层页面的根布局；BaseActivity.dismiss(v)遇到它时退回上一层并收起键盘
 */
public class MyView extends LinearLayout {

	public MyView(Context context) {
		super(context);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

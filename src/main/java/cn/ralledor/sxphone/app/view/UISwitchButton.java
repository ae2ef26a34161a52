/*
 * A Switch subclass with only the standard constructors.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮，选中状态变化用setOnCheckedChangeListener监听
 */
public class UISwitchButton extends Switch {

	public UISwitchButton(Context context) {
		super(context);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

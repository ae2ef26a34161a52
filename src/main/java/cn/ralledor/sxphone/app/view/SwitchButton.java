/*
 * A Switch subclass that reports changes through OnSwitchChangeListener with itself as the source,
 * by wrapping the listener in a CompoundButton one.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 设置页的开关按钮，状态变化交给OnSwitchChangeListener
 */
public class SwitchButton extends UISwitchButton {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangedListener(final OnSwitchChangeListener listener) {
		// Passing null removes any existing listener instead of wrapping null.
		setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(SwitchButton.this, isChecked);
			}
		});
	}
}

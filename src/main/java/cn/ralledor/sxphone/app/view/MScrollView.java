/*
 * A plain ScrollView subclass with only the two standard constructors.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 查询页的纵向滚动容器
 */
public class MScrollView extends ScrollView {

	public MScrollView(Context context) {
		super(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * A PageScrollView with shorter method names that forward to setImageViews, setScrollInterval and
 * startScroll.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 查询页的轮播图，同PageScrollView
 */
public class SlidingPanel extends PageScrollView {

	public SlidingPanel(Context context) {
		super(context);
	}

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViews(List<? extends View> pages, Context context) {
		setImageViews(pages, context);
	}

	public void setInterval(int seconds) {
		setScrollInterval(seconds);
	}

	public void start() {
		startScroll();
	}
}

/*
 * Reports a SlideView's slide state as one of its SLIDE_STATUS_* constants.
 */
package cn.ralledor.sxphone.app.view;

import android.view.View;

/**
 * SlideView滑动状态变化回调，state取SlideView.SLIDE_STATUS_*
 */
public interface SlideListener {
	void onSlideStateChanged(View view, int state);
}

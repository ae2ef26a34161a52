/*
 * A ListView that hands every touch sequence to the SlideView row under the finger. While that row
 * reports a horizontal slide, the list receives a cancel instead of the real event.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 行为SlideView的ListView：把触摸转交手指下的SlideView，横向滑动时列表不滚动
 */
public class ListViewCompat extends ListView {
	/**
	 * Chosen on ACTION_DOWN and kept for the rest of the gesture. It is null when the touched row
	 * is not a SlideView or the touch hits no row.
	 */
	private SlideView focusedItem;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// pointToPosition gives an adapter position, while getChildAt takes an index among the
			// visible children, hence the subtraction of the first visible position.
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			focusedItem = child instanceof SlideView ? (SlideView) child : null;
		}
		if (focusedItem != null && focusedItem.onRequireTouchEvent(event)) {
			// 横向滑动：取消列表自己的点击和滚动
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}

/*
 * A horizontal row whose content fills the width, with a red "删除" area of fixed width placed after
 * it. The whole row scrolls left to reveal that area. ListViewCompat feeds touches to
 * onRequireTouchEvent, which recognises a mostly horizontal drag, follows the finger within
 * 0..holderWidth, and on release snaps fully open or closed through the Scroller. computeScroll
 * then drives the animation frame by frame. State changes go to the SlideListener.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.ralledor.sxphone.R;

/**
 * 可左滑露出"删除"的列表行：左边是setContentView放入的内容，右边是id为holder的删除区。
 * 触摸由ListViewCompat转交onRequireTouchEvent处理。
 */
public class SlideView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private final Scroller scroller;
	private final int holderWidth;
	private SlideListener slideListener;
	private float lastX, lastY;
	private boolean sliding;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// 80dp converted to pixels. At density 2.0 this is 160px, which is also the maximum
		// scrollX.
		holderWidth = (int) (80 * getResources().getDisplayMetrics().density);
		LinearLayout holder = new LinearLayout(context);
		holder.setId(R.id.holder);
		holder.setGravity(Gravity.CENTER);
		holder.setBackgroundColor(Color.RED);
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		holder.addView(delete);
		addView(holder, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));
	}

	/** 放入行内容，删除区保持在其右边 */
	public void setContentView(View content) {
		// Inserting at index 0 keeps the delete area as the last child, to the right of the
		// content.
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(SlideListener listener) {
		slideListener = listener;
	}

	/** 收起删除区 */
	public void close() {
		smoothScrollTo(0);
		// No state is reported here. The listener only hears about states reached through touch.
		sliding = false;
	}

	/**
	 * 处理转交来的触摸事件
	 *
	 * @return 正在横向滑动时为true，此时列表不应再处理该事件
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops any running snap animation so the row stays where the finger caught it.
			scroller.abortAnimation();
			lastX = x;
			lastY = y;
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A slide starts only when the horizontal distance from the down point is over 10px
			// and more than twice the vertical distance. lastY is not updated while moving, so the
			// ratio is always measured from the down point.
			if (!sliding && Math.abs(x - lastX) > 2 * Math.abs(y - lastY) && Math.abs(x - lastX) > 10) {
				sliding = true;
				notifyState(SLIDE_STATUS_START_SCROLL);
			}
			if (sliding) {
				// Moving the finger left increases scrollX. The result is clamped to
				// 0..holderWidth, so the row never opens past the delete area or scrolls right of
				// its rest position.
				scrollTo(Math.max(0, Math.min(holderWidth, getScrollX() + (int) (lastX - x))), 0);
				lastX = x;
			}
			break;
		default:
			if (sliding) {
				// Snaps open when more than half the area is visible. For example, with
				// holderWidth 160, scrollX 90 opens and 80 closes.
				boolean open = getScrollX() > holderWidth / 2;
				smoothScrollTo(open ? holderWidth : 0);
				notifyState(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
				sliding = false;
				// True on the release that ends a slide, so ListViewCompat cancels the list's own
				// handling and no item click fires.
				return true;
			}
			break;
		}
		return sliding;
	}

	private void notifyState(int state) {
		if (slideListener != null)
			slideListener.onSlideStateChanged(this, state);
	}

	private void smoothScrollTo(int x) {
		// Animates from the current offset to x over 200 ms. invalidate triggers computeScroll on
		// the next draw.
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Keeps redrawing until the Scroller reports it has finished.
			postInvalidate();
		}
	}
}

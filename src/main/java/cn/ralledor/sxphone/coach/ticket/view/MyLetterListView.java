/*
 * Draws a vertical index strip of 23 entries, an orange first entry followed by letters, and turns
 * touches on it into LetterSelectListener callbacks. dispatchTouchEvent maps the touch height to
 * an entry index, stores it in selectedIndex and redraws; onDraw reads selectedIndex and pressed
 * to colour and bold the entry and swap the background. Drawing also reads
 * CoachAppState.screenHeight, so text size and baselines depend on that global being set first.
 */
package cn.ralledor.sxphone.coach.ticket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.common.CoachAppState;

/**
 * @package cn.ralledor.sxphone.coach.ticket.view
 * @comment 字母索引视图
 */

public class MyLetterListView extends View {
	/**
	 * Set by code outside this class; while it is null, touches still change the pressed state but
	 * no entry is selected or reported.
	 */
	LetterSelectListener listener;
	String[] letters = new String[] {"历","A", "B", "C", "D", "E", "F", "G", "H", "J", "K","L", "M", "N","P","Q", "R",
			"S", "T", "W", "X", "Y", "Z" };
	int selectedIndex = -1;// 选中的索引
	Paint paint = new Paint();
	boolean pressed = false;
	private int screenWidth;
	private int screenHeight;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight(); // 高
		int width = getWidth(); // 宽
		// Integer division gives each entry an equal slot; with height 700 each slot is 30 px and
		// the 10 px left over stay empty at the bottom.
		int singleHeight = height / letters.length;
		// Only screenHeight affects drawing: above 1000 it sets text size 30, and exactly 960
		// shifts the baselines.
		screenHeight = CoachAppState.screenHeight;
		screenWidth = CoachAppState.screenWidth;
		if (pressed) {
			setBackgroundResource(R.drawable.launch_mune_bg);
		}
		for (int i = 0; i < letters.length; i++) {
			// 第一项单独设置样式
			if (i==0) {
				if (pressed) {
					paint.setColor(Color.parseColor("#ffffff"));
				} else {
					paint.setColor(Color.parseColor("#f39001"));
				}
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				if (screenHeight > 1000) {

					paint.setTextSize(30);

				} else {
					paint.setTextSize(18);
				}
				paint.setAntiAlias(true); // 设置画笔的锯齿效果
				// Centres the text by subtracting half its measured width from the middle of the
				// view.
				float xPos = width / 2 - paint.measureText(letters[i]) / 2;
				float yPos;
				if (screenHeight == 960) {

				// Puts the baseline 0.3 slot above the slot's bottom: with 30 px slots entry 0
				// sits at 21 instead of 30.
				yPos = (float) (singleHeight * (i - 0.3) + singleHeight * 1);

					} else {
				yPos = singleHeight * i + singleHeight;
					}
				canvas.drawText(letters[i], xPos, yPos, paint);
				// Reset clears colour, size and bold so the next entry starts from a default
				// paint.
				paint.reset();

			} else {
				if (pressed) {
					paint.setColor(Color.parseColor("#ffffff"));
				} else {
					paint.setColor(Color.parseColor("#3E91E7"));
				}
				if (screenHeight > 1000) {

					paint.setTextSize(30);
				} else {
					paint.setTextSize(17);
				}
				paint.setAntiAlias(true); // 设置画笔的锯齿效果
				// Only entries after the first can get the selected style, since touch handling
				// never stores index 0.
				if (i == selectedIndex) { // 设置选中项显示样式
					paint.setColor(Color.parseColor("#0954a8"));
					paint.setFakeBoldText(true);
				}
				float xPos = width / 2 - paint.measureText(letters[i]) / 2;
				float yPos;
				if (screenHeight == 960) {
					yPos = (float) (singleHeight * (i - 0.3) + singleHeight * 1);
				} else {
					yPos = singleHeight * i + singleHeight*1;
				}
				canvas.drawText(letters[i], xPos, yPos, paint);
				paint.reset();// 重置画笔
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();// 点击y坐标
		int oldSelected = selectedIndex;
		// Touch height as a share of the view times the entry count: y 160 on a 690 px view gives
		// 160/690*23 = 5.33, truncated to 5, the entry "E".
		int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*字母数量=选中
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// Reports only when the index changes, so holding a finger on one entry fires once;
			// index 0 and touches below the last slot are ignored.
			if (oldSelected != c && listener != null) {
				if (c > 0 && c < letters.length) {
					listener.onLetterSelected(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected != c && listener != null) {
				if (c > 0 && c < letters.length) {
					listener.onLetterSelected(letters[c]);
					selectedIndex = c;

					invalidate();
				}
			}
			break;
		// Lifting the finger clears the selection and background, so the next press reports even
		// the same letter again.
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.color.transparent);
			pressed = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}

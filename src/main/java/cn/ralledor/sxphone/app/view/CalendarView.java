/*
 * Scrollable month-by-month calendar built entirely from plain views. Every setter and every click
 * calls build, which clears the container and recreates all month blocks from startTime through
 * the month of endTime. Each block has a title, a weekday header row and week rows of seven
 * equal-width cells. Days are compared as integer keys, which drive both the enabled range and the
 * highlighted selection. Clicking a day stores its key, rebuilds, and reports a CalendarDate to
 * the listener.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.app.util.LunarCalendar;

import java.util.Calendar;

/**
 * 日期选择：按月纵向排列从开始时间到结束时间所在的各月，每格显示公历日和农历；
 * 范围内的日期可点，点中后高亮并回调OnDateSelectedListener。
 */
public class CalendarView extends ScrollView implements View.OnClickListener {
	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };
	private final LinearLayout container;
	/**
	 * Both default to the current time, so the calendar starts as a single month with only today
	 * enabled.
	 */
	private long startTime = System.currentTimeMillis(), endTime = startTime;
	/**
	 * Uses the same encoding as key. 0 matches no day, so nothing is highlighted until a date is
	 * chosen.
	 */
	private int selected;
	private OnDateSelectedListener listener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		build();
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
		build();
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
		build();
	}

	/** 选中日期，month从1开始 */
	public void setSelectedDate(int year, int month, int day) {
		// month is 1-based here, matching key. For example, year Y, month 3, day 5 becomes Y*10000
		// + 305.
		selected = year * 10000 + month * 100 + day;
		build();
	}

	public void setOnDaySelectListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Encodes a day as yyyymmdd, so comparing integers orders days chronologically and ignores the
	 * time of day.
	 */
	private static int key(Calendar c) {
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private static Calendar day(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	private void build() {
		Context context = getContext();
		container.removeAllViews();
		// first and last bound the enabled days. They are inclusive and compared by day, not by
		// millisecond.
		int first = key(day(startTime)), last = key(day(endTime));
		Calendar month = day(startTime);
		// The loop variable is the first of each month. That makes the month containing endTime
		// pass the key(month) <= last test, since its first day is never after endTime.
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (key(month) <= last) {
			TextView title = new TextView(context);
			title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 20, 0, 10);
			container.addView(title);
			LinearLayout row = newRow(context);
			for (String w : WEEKS)
				row.addView(cell(context, w), cellParams());
			Calendar c = (Calendar) month.clone();
			row = newRow(context);
			// Pads with blank cells before day 1. A month starting on Wednesday (DAY_OF_WEEK 4)
			// gets three blanks under 日, 一, 二.
			for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++)
				row.addView(new View(context), cellParams());
			int m = c.get(Calendar.MONTH);
			while (c.get(Calendar.MONTH) == m) {
				int k = key(c);
				TextView tv = cell(context, c.get(Calendar.DAY_OF_MONTH) + "\n" + new LunarCalendar(c).getLunarDayText());
				// A clone, because c keeps advancing below. onClick reads this tag back as the
				// clicked day.
				tv.setTag(c.clone());
				// Days outside first..last are drawn grey and disabled, and a disabled view does
				// not fire its click listener.
				tv.setEnabled(k >= first && k <= last);
				tv.setTextColor(tv.isEnabled() ? Color.BLACK : Color.LTGRAY);
				if (k == selected) {
					tv.setBackgroundColor(Color.rgb(0xff, 0x88, 0x00));
					tv.setTextColor(Color.WHITE);
				}
				tv.setOnClickListener(this);
				row.addView(tv, cellParams());
				// Saturday closes the week, so the next day starts a fresh row.
				if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
					row = newRow(context);
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			// Fills the final row up to seven cells so the weights keep the columns aligned. A row
			// that was just opened after a Saturday has no children and gets no padding.
			while (row.getChildCount() % 7 != 0)
				row.addView(new View(context), cellParams());
			month.add(Calendar.MONTH, 1);
		}
	}

	private LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		container.addView(row);
		return row;
	}

	private static LinearLayout.LayoutParams cellParams() {
		// Zero width with weight 1 splits each row evenly into seven columns.
		return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	}

	private static TextView cell(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 10, 0, 10);
		return tv;
	}

	@Override
	public void onClick(View v) {
		Calendar c = (Calendar) v.getTag();
		selected = key(c);
		build();
		if (listener != null)
			listener.onDateSelected(new CalendarDate(c));
	}
}

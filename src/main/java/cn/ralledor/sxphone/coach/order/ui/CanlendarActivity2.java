/*
 * Shows a month-style CalendarView limited to the days from now through CoachAppState.maxDaysAhead
 * - 1 days ahead, with CoachAppState.chosenDate preselected. Day picks go to
 * CanlendarSelectListener, and taps on the outer area go to CanlendarCloseListener.
 * startNextActivity passes the picked day to the next screen and closes this one.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.view.CalendarView;
import cn.ralledor.sxphone.coach.common.CoachAppState;

/**
 * 弹出日历的界面
 */
public class CanlendarActivity2 extends Activity {

	CalendarView calendarView;
	String fromString;
	private LinearLayout outside_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_canlender_dialog_activity2);
		calendarView = (CalendarView) this.findViewById(R.id.calendarView);
		outside_linear = (LinearLayout) this.findViewById(R.id.outside_linear);
		fromString = getIntent().getStringExtra("mycanlendar");
		calendarView.setStartTime(System.currentTimeMillis());
		// 86400000 ms is one day, so a maxDaysAhead of 30 ends the range 29 days after the current
		// moment.
		calendarView.setEndTime(System.currentTimeMillis()+86400000L*(CoachAppState.maxDaysAhead - 1));
		calendarView.setSelectedDate(getYear(), getMonth(), getDay());

		calendarView.setOnDaySelectListener(new CanlendarSelectListener(this));
		
		outside_linear.setOnClickListener(new CanlendarCloseListener(this));
	}

	/**
	 * 进入下一个界面
	 */
	public void startNextActivity(String[] strs,Class<?> pageClass ) {
		Intent todata = new Intent(CanlendarActivity2.this, pageClass);
		// strs[0] is sent as the plain date. strs[2] and strs[1] are combined into "strs[2]
		// (strs[1])", and this screen closes once the next one has started.
		todata.putExtra("dataday", strs[0]);
		todata.putExtra("lunarday", strs[2] + " " + "(" + strs[1] + ")");
		startActivity(todata);
		CanlendarActivity2.this.finish();
	}


	/**
	 * 从日期字符串(yyyy-MM-dd)中取年、月、日
	 */
	private int getYear() {
		// Reads CoachAppState.chosenDate as a yyyy-MM-dd date. Fewer than 4 characters gives 0.
		String data = CoachAppState.chosenDate;
		return Integer.parseInt(data != null && data.length() >= 4 ? data.substring(0, 4) : "0");
	}

	private int getMonth() {
		String data = CoachAppState.chosenDate;
		// The month is taken from characters 5–6 and the day from character 8 to the end of the
		// yyyy-MM-dd text.
		return Integer.parseInt(data != null && data.length() >= 4 ? data.substring(5, 7) : "0");
	}

	private int getDay() {
		String data = CoachAppState.chosenDate;
		return Integer.parseInt(data != null && data.length() >= 4 ? data.substring(8) : "0");
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays basetran_in as the exit animation of this calendar.
		overridePendingTransition(0, R.anim.basetran_in);
	}
}

/*
 * Callback from CalendarView, fired after a day is clicked and the calendar rebuilt.
 */
package cn.ralledor.sxphone.app.view;

/**
 * CalendarView选中日期回调
 */
public interface OnDateSelectedListener {
	void onDateSelected(CalendarDate date);
}

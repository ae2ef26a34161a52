/*
 * Wraps one Calendar chosen in CalendarView and exposes it as a java.sql.Date, a one-character
 * weekday name and a lunar date text. It keeps the Calendar passed in and does not copy it.
 */
package cn.ralledor.sxphone.app.view;

import java.sql.Date;
import java.util.Calendar;

import cn.ralledor.sxphone.app.util.LunarCalendar;

/**
 * CalendarView中的一天
 */
public class CalendarDate {
	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };
	private final Calendar calendar;

	public CalendarDate(Calendar calendar) {
		this.calendar = calendar;
	}

	/** 日期，toString()为yyyy-MM-dd */
	public Date getDate() {
		// Calendar.MONTH is zero-based, hence the +1. Formatting to yyyy-MM-dd and parsing with
		// valueOf drops the time of day.
		return Date.valueOf(String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
	}

	/** 星期几："日"、"一"…"六" */
	public String getWeek() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to "日" at index 0.
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 农历日期，如"腊月初八" */
	public String getDateText() {
		return new LunarCalendar(calendar).getLunarDate();
	}
}

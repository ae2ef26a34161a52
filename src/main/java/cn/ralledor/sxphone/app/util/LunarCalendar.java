/*
 * Converts a Gregorian date to a lunar month, day and leap flag. It counts days from the lunar
 * epoch, then subtracts whole lunar years and then months, reading lengths from LUNAR_INFO. A date
 * outside the table leaves day at 0, which every text getter turns into "". The static helpers
 * build yyyy-MM-dd strings in the default time zone with a new SimpleDateFormat on each call.
 */
package cn.ralledor.sxphone.app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 公历转农历(1900-2100)，以及日期字符串(yyyy-MM-dd)的几个工具方法
 */
public class LunarCalendar {
	/**
	 * 农历1900-2100年每年的数据：低4位为闰月(0无闰月)；0x8000>>(月-1)位为1表示该月30天，否则29天；
	 * 0x10000位为1表示闰月30天。农历1900年正月初一为公历1900-01-31。
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
			0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,0x0b540,0x0d6a0,0x18da3,0x095b0,0x14977,
			0x04970,0x0a4b0,0x1b0b6,0x06a50,0x06d40,0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
			0x06566,0x0d4a0,0x0ea50,0x16a95,0x05ad0,0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
			0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
			0x06ca0,0x0b550,0x15355,0x04db0,0x025b0,0x18573,0x052b0,0x0a9a8,0x0e950,0x06aa0,
			0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
			0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,0x0d250,0x0d558,0x0b540,0x0b6a0,0x195a6,
			0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,0x06a50,0x06d40,0x1ad47,0x0ab60,0x09570,
			0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,0x06b58,0x05ac0,0x0ab60,0x096e5,0x092e0,
			0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
			0x0a950,0x0b4a0,0x0bca4,0x0ad50,0x055d9,0x04ba0,0x0a5b0,0x15176,0x05270,0x0a930,
			0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,0x0a6e6,0x0a4f0,0x05260,0x0ea65,0x0d520,
			0x0daa0,0x076a3,0x096d0,0x04afb,0x04ad0,0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
			0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0,
			0x14b63,0x09370,0x049f8,0x04970,0x064b0,0x168a6,0x0ea50,0x06b20,0x1a6c4,0x0aae0,
			0x092e0,0x0d2e3,0x0c960,0x0d557,0x0d4a0,0x0da50,0x05d55,0x056a0,0x0a6d0,0x055d4,
			0x092d0,0x0a9b8,0x0a950,0x0b4a0,0x0b6a6,0x0ad50,0x055a0,0x0aba4,0x0a5b0,0x052b0,
			0x0b273,0x06930,0x07337,0x06aa0,0x0ad50,0x14b55,0x04b60,0x0a570,0x054e4,0x0d160,
			0x0e968,0x0d520,0x0daa0,0x16aa6,0x056d0,0x04ae0,0x0a9d4,0x0a2d0,0x0d150,0x0f252,
			0x0d520 };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private int year, month, day;
	private boolean leap;

	public LunarCalendar(Calendar calendar) {
		// Both dates become whole days counted in UTC, so time of day and daylight saving cannot
		// shift the difference.
		long offset = (utcDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
				- utcDay(1900, 0, 31));
		// After whole lunar years are subtracted, offset is the zero-based day within year; a
		// negative offset or ending past 2100 means the date lies outside the table.
		for (year = 1900; year <= 2100 && offset >= yearDays(year); year++)
			offset -= yearDays(year);
		if (offset < 0 || year > 2100)
			return;
		int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
		// Regular months are subtracted in turn, and right after the month equal to leapMonth its
		// leap month is tried, so a date in that span sets leap and keeps the regular month's
		// number.
		for (month = 1; month <= 12; month++) {
			if (offset < monthDays(month))
				break;
			offset -= monthDays(month);
			if (month == leapMonth) {
				if (offset < leapDays(year)) {
					leap = true;
					break;
				}
				offset -= leapDays(year);
			}
		}
		// offset is now zero-based within the month, so offset 0 becomes day 1.
		day = (int) offset + 1;
	}

	/**
	 * clear() drops the current time fields, so the value is midnight UTC and dividing by 86400000
	 * ms gives an exact day count.
	 */
	private static long utcDay(int y, int m, int d) {
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(y, m, d);
		return c.getTimeInMillis() / 86400000L;
	}

	private static int leapDays(int y) {
		int info = LUNAR_INFO[y - 1900];
		return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		// 348 is twelve months of 29 days; the loop visits the twelve bits from 0x8000 down to
		// 0x10 and adds one day for each set bit.
		int sum = 348;
		for (int bit = 0x8000; bit > 0x8; bit >>= 1)
			if ((LUNAR_INFO[y - 1900] & bit) != 0)
				sum++;
		return sum + leapDays(y);
	}

	private int monthDays(int m) {
		// Month m maps to bit 0x10000 >> m, e.g. month 1 to 0x8000 and month 12 to 0x10, the same
		// bits yearDays counts.
		return (LUNAR_INFO[year - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/** 农历月，如"正月"、"闰四月"；超出范围时为"" */
	public String getLunarMonth() {
		return day == 0 ? "" : (leap ? "闰" : "") + MONTHS[month - 1] + "月";
	}

	/** 农历日，如"初八"、"廿一"、"三十" */
	public String getLunarDay() {
		if (day == 0)
			return "";
		if (day == 10)
			return "初十";
		if (day == 20)
			return "二十";
		if (day == 30)
			return "三十";
		// day / 10 picks the prefix and day % 10 the digit, e.g. 8 gives 初八, 15 gives 十五 and 21
		// gives 廿一; multiples of ten are handled above because day % 10 would be 0.
		return new String[] { "初", "十", "廿" }[day / 10] + DIGITS[day % 10 - 1];
	}

	/** 农历月日，如"腊月初八" */
	public String getLunarDate() {
		return getLunarMonth() + getLunarDay();
	}

	/** 日历格中的农历文字：初一显示月份，其余显示日 */
	public String getLunarDayText() {
		return day == 1 ? getLunarMonth() : getLunarDay();
	}

	public static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	/** 今天之后days天的日期(yyyy-MM-dd) */
	public static String getDateAfterDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return dateFormat().format(c.getTime());
	}

	/** date(yyyy-MM-dd)是否为今天 */
	public static boolean isToday(String date) {
		return getDateAfterDays(0).equals(date);
	}

	/** date(yyyy-MM-dd)是否为明天 */
	public static boolean isTomorrow(String date) {
		return getDateAfterDays(1).equals(date);
	}

	/** start到end(含两端)的每一天 */
	public static List<Date> getDatesBetween(Date start, Date end) {
		List<Date> dates = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		// Returns an empty list when start is after end; each added Date keeps start's time of
		// day.
		while (!c.getTime().after(end)) {
			dates.add(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}
}

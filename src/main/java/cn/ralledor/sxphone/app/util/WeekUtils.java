/*
 * Gives the weekday name for a Calendar.DAY_OF_WEEK value by delegating to CommonUtils.
 */
package cn.ralledor.sxphone.app.util;

/**
 * 星期名
 */
public class WeekUtils {

	/** Calendar.DAY_OF_WEEK对应的星期名，如"周一"；同CommonUtils.getWeekdayName */
	public static String getWeekName(int dayOfWeek) {
		return CommonUtils.getWeekdayName(dayOfWeek);
	}
}

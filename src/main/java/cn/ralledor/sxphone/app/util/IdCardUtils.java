/*
 * Identity card checks share getBirthday, which also supplies the date that getAge counts from.
 */
package cn.ralledor.sxphone.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 居民身份证号码校验(GB 11643)：18位号码校验出生日期和校验码，15位旧号码校验出生日期
 */
public class IdCardUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/** 18位或15位合法身份证号 */
	public static boolean isValidIdCard(String card) {
		return isValid(card) || card != null && card.matches("\\d{15}") && getBirthday(card) != null;
	}

	/** 18位合法身份证号：出生日期有效且校验码正确(末位x不分大小写) */
	public static boolean isValid(String card) {
		if (card == null || !card.matches("\\d{17}[\\dXx]") || getBirthday(card) == null)
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (card.charAt(i) - '0') * WEIGHTS[i];
		// Each of the first 17 digits is multiplied by its weight and summed, and sum % 11 picks
		// the expected last character; e.g. a remainder of 2 requires X or x.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
	}

	/**
	 * 号码中的出生日期(18位第7-14位，15位第7-12位为19yyMMdd)，不是1900年以后到今天的真实日期时为null
	 */
	public static Date getBirthday(String card) {
		// The card must be non-null; any length other than 18 or 15 gives null.
		String birth = card.length() == 18 ? card.substring(6, 14) : card.length() == 15 ? "19" + card.substring(6, 12) : null;
		if (birth == null)
			return null;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// over.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			// The string comparison rejects years before 1900, e.g. "18991231" sorts before
			// "1900".
			return date.after(new Date()) || birth.compareTo("1900") < 0 ? null : date;
		} catch (ParseException e) {
			return null;
		}
	}

	/** 按号码中的出生日期算到今天的周岁，号码不合法时为-1 */
	public static int getAge(String card) {
		Date birthday = card == null ? null : getBirthday(card);
		if (birthday == null)
			return -1;
		Calendar birth = Calendar.getInstance(), now = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Month*100+day orders dates within a year: a birthday on March 15 gives 215, so on March
		// 14 (214) the year difference drops by one.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100
				+ birth.get(Calendar.DAY_OF_MONTH))
			age--;
		return age;
	}
}

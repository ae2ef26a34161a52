/*
 * Null-tolerant string checks and formatting, where the literal text null in any letter case
 * usually counts as empty.
 */
package cn.ralledor.sxphone.app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {
	/** 判断字符串是否为空或null */
	public static boolean isEmptyOrNull(String str){
		// Treats null, "" and "null" or "NULL" as empty; a blank " " is not empty.
		boolean result = TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
		return result;
	}

	public static boolean isEmptyOrNullOrUndefined(String str){
		// Also treats undefined, in any letter case, as empty.
		boolean result = TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) || "undefined".equalsIgnoreCase(str);
		return result;
	}

	/** 判断字符串是否非空或非null */
	public static boolean isNotEmptyOrNull(String str){
		boolean result = !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str);
		return result;
	}

	/** 判断字符串是否为空或null（和isEmptyOrNull功能一致） */
	public static boolean isNullOrEmpty(String str){
		boolean result = TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
		return result;
	}

	/** 安全判断字符串是否相等 */
	public static boolean equalsSafe(String a, String b){
		// True when both are null or the same reference, or when a is non-null and equal by value.
		// A null a with a non-null b gives false.
		boolean result = a==b || a!=null && a.equals(b);
		return result;
	}

	/** 安全转换null为空字符串 */
	public static String nullToEmpty(String str){
		// Unlike the checks above, only lower-case "null" maps to "", so "NULL" is returned as is.
		str = str==null || "null".equals(str) ? "" : str;
		return str;
	}

	public static String formatTwoDecimals(String price){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		double s=0;
		try {
			// Unparseable or null input leaves s at 0 and prints the stack trace, so "abc" gives
			// 0.00. Input "3.456" gives 3.46 under DecimalFormat's default half-even rounding.
			s=Double.parseDouble(price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decimalFormat.format(s);//0.00 保留2小数位
	}

	/** 按点分段比较版本号，两段都是数字时按数值比较，所以 "1.10" 比 "1.9" 新 */
	public static int compareVersions(String a, String b){
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}

/*
 * Validates form input with regex matches that all go through matches. The contains checks use
 * (?s), so a hit anywhere counts, even after a line break. Identity card and email checks are
 * delegated to IdCardUtils and CommonUtils.
 */
package cn.ralledor.sxphone.app.tool;

import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.IdCardUtils;

/**
 * 表单输入校验。同义的方法(如containsSpace/hasSpace/hasWhitespace)规则相同，null均视为不通过/不包含
 */
public class StringValidator {

	private static boolean matches(String str, String regex) {
		// String.matches must match the entire input, which is why the contains patterns start and
		// end with .*.
		return str != null && str.matches(regex);
	}

	/** 含空白字符(含全角空格) */
	public static boolean containsSpace(String str) {
		return matches(str, "(?s).*[\\s\\u3000].*");
	}

	public static boolean hasSpace(String str) {
		return containsSpace(str);
	}

	public static boolean hasWhitespace(String str) {
		return containsSpace(str);
	}

	/** 含数字 */
	public static boolean containsDigit(String str) {
		return matches(str, "(?s).*\\d.*");
	}

	public static boolean hasDigit(String str) {
		return containsDigit(str);
	}

	/** 含特殊字符：字母、数字、汉字、空白和姓名中的间隔号"·"以外的字符 */
	public static boolean containsSpecialChar(String str) {
		// \p{L} and \p{N} accept letters and digits of any script, so "中文" and "abc123" pass but
		// "a_b" or "a-b" count as special.
		return matches(str, "(?s).*[^\\p{L}\\p{N}\\s\\u3000·].*");
	}

	/** 全是数字 */
	public static boolean isDigits(String str) {
		return matches(str, "\\d+");
	}

	/** 全是汉字 */
	public static boolean isChinese(String str) {
		return matches(str, "[\\u4e00-\\u9fa5]+");
	}

	/** 中文姓名：汉字，可含间隔号"·" */
	public static boolean isChineseName(String str) {
		// The first character must be a Chinese character, so "·" cannot lead but may appear
		// anywhere after it, including at the end.
		return matches(str, "[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*");
	}

	/** 全是英文字母 */
	public static boolean isEnglish(String str) {
		return matches(str, "[A-Za-z]+");
	}

	public static boolean isEnglishName(String str) {
		return isEnglish(str);
	}

	/** 11位手机号：1开头，第二位3-9 */
	public static boolean isMobileNumber(String str) {
		// Exactly eleven digits: a 1, then one digit from 3 to 9, then nine more; a "12" prefix or
		// a 10- or 12-digit string fails.
		return matches(str, "1[3-9]\\d{9}");
	}

	public static boolean isMobile(String str) {
		return isMobileNumber(str);
	}

	public static boolean isMobilePhone(String str) {
		return isMobileNumber(str);
	}

	public static boolean isValidPhone(String str) {
		return isMobileNumber(str);
	}

	public static boolean isEmail(String str) {
		// The explicit null check keeps the class's null rule however CommonUtils.isValidEmail
		// treats null.
		return str != null && CommonUtils.isValidEmail(str);
	}

	/** 合法身份证号(18位或15位) */
	public static boolean isIdCardNumber(String str) {
		return IdCardUtils.isValidIdCard(str);
	}

	public static boolean isValidCardId(String str) {
		return IdCardUtils.isValidIdCard(str);
	}

	/** 身份证号中出生日期到今天的周岁，号码不合法时为-1 */
	public static int getAgeFromIdCard(String card) {
		return IdCardUtils.getAge(card);
	}

	public static int getAgeFromCardId(String card) {
		return IdCardUtils.getAge(card);
	}
}

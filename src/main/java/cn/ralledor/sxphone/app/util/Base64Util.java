/*
 * NO_WRAP leaves out the line breaks that Android's Base64 inserts by default.
 */
package cn.ralledor.sxphone.app.util;

import android.util.Base64;

public class Base64Util {

	/** 单行 Base64 编码 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

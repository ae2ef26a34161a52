// 代替应用框架 (com.ta) 的字符串工具
package com.ta.b;

public class c {
	// 是否为数字
	public static boolean b(String s) {
		return s != null && s.matches("-?\\d+(\\.\\d+)?");
	}
}

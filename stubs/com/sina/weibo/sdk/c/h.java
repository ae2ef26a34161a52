// 代替新浪微博 SDK 的请求参数
package com.sina.weibo.sdk.c;

import java.util.LinkedHashMap;

public class h {
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		params.put(key, value);
	}

	public void a(String key, long value) {
		params.put(key, String.valueOf(value));
	}
}

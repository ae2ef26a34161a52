// 代替下载工具库 (com.a.a) 的请求参数
package com.a.a.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	// 加请求头
	public void a(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> a() {
		return headers;
	}
}

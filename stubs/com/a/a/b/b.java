// 代替下载工具库 (com.a.a) 的请求异常
package com.a.a.b;

public class b extends Exception {
	public b(String message, Throwable cause) {
		super(message, cause);
	}
}

// 代替新浪微博 SDK 的异常
package com.sina.weibo.sdk.b;

public class c extends Exception {
	public c(String message) {
		super(message);
	}
}

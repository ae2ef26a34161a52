// 代替新浪微博 SDK 的开放接口请求：无微博服务，回报异常
package com.sina.weibo.sdk.c;

public class a_2 {
	public static void a(String url, h params, String httpMethod, g listener) {
		listener.a(new com.sina.weibo.sdk.b.c("微博服务不可用"));
	}
}

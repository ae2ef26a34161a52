// 代替新浪微博 SDK 的请求回调接口
package com.sina.weibo.sdk.c;

public interface g {
	void a(String response);

	void a(com.sina.weibo.sdk.b.c e);
}

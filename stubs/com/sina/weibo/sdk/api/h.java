// 代替新浪微博 SDK 的单内容消息
package com.sina.weibo.sdk.api;

public class h {
	public WebpageObject a;
}

// 代替新浪微博 SDK 的多内容消息
package com.sina.weibo.sdk.api;

public class i {
	public TextObject a;
	public ImageObject b;
	public WebpageObject c;
}

// 代替新浪微博 SDK 的文本对象
package com.sina.weibo.sdk.api;

public class TextObject {
	// 文本
	public String g;
}

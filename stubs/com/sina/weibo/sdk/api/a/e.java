// 代替新浪微博 SDK 的分享结果
package com.sina.weibo.sdk.api.a;

public class e {
	// 0 成功，1 取消，2 失败
	public int b;
}

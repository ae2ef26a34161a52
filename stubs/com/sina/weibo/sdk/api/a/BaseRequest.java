// 代替新浪微博 SDK 的分享请求基类
package com.sina.weibo.sdk.api.a;

public abstract class BaseRequest {
	// transaction
	public String a;
}

// 代替新浪微博 SDK 的单内容分享请求
package com.sina.weibo.sdk.api.a;

public class j extends BaseRequest {
	public com.sina.weibo.sdk.api.h b;
}

// 代替新浪微博 SDK 的多内容分享请求
package com.sina.weibo.sdk.api.a;

public class l extends BaseRequest {
	public com.sina.weibo.sdk.api.i b;
}

// 代替新浪微博 SDK 的分享结果回调接口
package com.sina.weibo.sdk.api.a;

public interface h {
	void a(e response);
}

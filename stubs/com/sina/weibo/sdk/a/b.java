// 代替新浪微博 SDK 的授权：本机没有微博客户端，回报异常
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	public b(Context context, String appKey, String redirectUrl, String scope) {
	}

	// 开始授权
	public void a(d listener) {
		listener.a(new com.sina.weibo.sdk.b.c("微博客户端未安装"));
	}
}

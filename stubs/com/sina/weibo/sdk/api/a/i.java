// 代替新浪微博 SDK 的分享接口
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface i {
	// 客户端是否安装
	boolean a();

	// 是否支持分享接口
	boolean b();

	// 支持的接口版本
	int c();

	// 注册应用
	boolean d();

	// 处理客户端返回
	boolean a(Intent intent, h handler);

	// 发送请求
	boolean a(BaseRequest request);
}

// 代替新浪微博 SDK 的授权回调接口
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {
	// 授权完成
	void a(Bundle values);

	// 出错
	void a(com.sina.weibo.sdk.b.c e);

	// 取消
	void a();
}

// 代替新浪微博 SDK 的访问令牌
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {
	private String uid;
	private String token;

	// 从授权结果解析
	public static a_2 a(Bundle values) {
		if (values == null)
			return null;
		a_2 t = new a_2();
		t.uid = values.getString("uid");
		t.token = values.getString("access_token");
		return t;
	}

	// 是否有效
	public boolean a() {
		return !TextUtils.isEmpty(token);
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}
}

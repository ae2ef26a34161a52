// 代替 QQ 互联 SDK 的登录：本机没有 QQ 客户端，登录回报错误
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQAuth {
	private final QQToken token = new QQToken();

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(UiError.notInstalled());
		return -1;
	}
}

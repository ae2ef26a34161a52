// 代替 QQ 互联 SDK 的登录凭据
package com.tencent.connect.auth;

public class QQToken {
	QQToken() {
	}
}

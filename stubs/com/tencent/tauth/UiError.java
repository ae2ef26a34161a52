// 代替 QQ 互联 SDK 的错误信息
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}

	// 本机没有 QQ 客户端
	public static UiError notInstalled() {
		return new UiError(-1, "QQ客户端未安装", null);
	}
}

// 代替微信 SDK 的请求基类
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}

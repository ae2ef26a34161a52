// 代替新浪微博 SDK 的唯一标识生成
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class f {
	public static String a() {
		return UUID.randomUUID().toString();
	}
}

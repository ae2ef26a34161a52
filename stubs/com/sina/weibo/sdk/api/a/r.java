// 代替新浪微博 SDK 的分享接口工厂：本机没有微博客户端，各调用都回报失败
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;

public class r {
	public static i a(Context context, String appKey) {
		return new i() {
			public boolean a() {
				return false;
			}

			public boolean b() {
				return false;
			}

			public int c() {
				return 0;
			}

			public boolean d() {
				return false;
			}

			public boolean a(Intent intent, h handler) {
				return false;
			}

			public boolean a(BaseRequest request) {
				return false;
			}
		};
	}
}

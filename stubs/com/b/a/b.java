// 代替统计分析 SDK (com.b.a)：不做任何事
package com.b.a;

import android.content.Context;

public class b {
	public static void a(Context context) {
	}

	public static void a(Context context, String eventId) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void d(Context context) {
	}
}

// 代替统计分析 SDK (com.b.a) 的配置：不做任何事
package com.b.a;

public class a_2 {
	public static void a(boolean enabled) {
	}
}

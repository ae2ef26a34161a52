// 代替统计分析 SDK 的事件接口：不做任何事
package com.analytics.agent;

import android.content.Context;

public class StatisticsAgent {
	public static void onEvent(Context context, String eventId) {
	}
}

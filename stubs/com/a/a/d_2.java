// 代替下载工具库 (com.a.a) 的视图注入
package com.a.a;

import android.app.Activity;

import java.lang.reflect.Field;

public class d_2 {
	// 按 @com.a.a.f.a.d 的 id 给字段赋值
	public static void a(Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields()) {
				com.a.a.f.a.d inject = field.getAnnotation(com.a.a.f.a.d.class);
				if (inject == null)
					continue;
				try {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(inject.a()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
	}
}

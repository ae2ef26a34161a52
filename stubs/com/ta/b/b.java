// 代替应用框架 (com.ta) 的字段工具
package com.ta.b;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class b {
	// 静态、常量、瞬态及编译器生成的字段不存
	public static boolean a(Field field) {
		int m = field.getModifiers();
		return field.isSynthetic() || Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m);
	}

	// 基本类型、其包装类与 String
	public static boolean b(Field field) {
		Class<?> t = field.getType();
		return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
				|| t == Byte.class || t == Float.class || t == Double.class || t == Boolean.class
				|| t == Character.class;
	}

	// 存储用的键名/列名
	public static String c(Field field) {
		return field.getName();
	}
}

// 代替应用框架 (com.ta) 的实体表操作：字段即列，表名为类名
package com.ta.e.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
	private final SQLiteDatabase db;

	b_2(SQLiteDatabase db) {
		this.db = db;
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!com.ta.b.b.a(f) && com.ta.b.b.b(f)) {
					f.setAccessible(true);
					list.add(f);
				}
		return list;
	}

	private static boolean isInt(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class;
	}

	// 整数型 id 列为自增主键
	private static boolean autoId(Field f) {
		return "id".equals(com.ta.b.b.c(f)) && isInt(f.getType());
	}

	private static String table(Class<?> cls) {
		return "\"" + cls.getSimpleName() + "\"";
	}

	// 表是否存在
	public boolean a(Class<?> cls) {
		Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { cls.getSimpleName() });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	// 建表；实体没有 id 字段时加一个自增 id 列
	public boolean b(Class<?> cls) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(cls) + " (");
		boolean hasId = false;
		String sep = "";
		for (Field f : fields(cls)) {
			String name = com.ta.b.b.c(f);
			Class<?> t = f.getType();
			hasId |= "id".equals(name);
			sql.append(sep).append('"').append(name).append("\" ").append(autoId(f)
					? "INTEGER PRIMARY KEY AUTOINCREMENT" : isInt(t) || t == boolean.class || t == Boolean.class
					? "INTEGER" : t == float.class || t == Float.class || t == double.class || t == Double.class
					? "REAL" : "TEXT");
			sep = ",";
		}
		if (!hasId)
			sql.append(sep).append("id INTEGER PRIMARY KEY AUTOINCREMENT");
		try {
			db.execSQL(sql.append(')').toString());
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	// 删表
	public void c(Class<?> cls) {
		db.execSQL("DROP TABLE IF EXISTS " + table(cls));
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues cv = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			Object v = f.get(entity);
			if (autoId(f) && (v == null || ((Number) v).longValue() == 0))
				continue;
			String name = com.ta.b.b.c(f);
			if (v == null)
				cv.putNull(name);
			else if (v instanceof Boolean)
				cv.put(name, (Boolean) v ? 1 : 0);
			else if (v instanceof Float || v instanceof Double)
				cv.put(name, ((Number) v).doubleValue());
			else if (v instanceof Number)
				cv.put(name, ((Number) v).longValue());
			else
				cv.put(name, v.toString());
		}
		return cv;
	}

	// 插入
	public boolean a(Object entity) {
		try {
			return db.insert(table(entity.getClass()), null, values(entity)) != -1;
		} catch (IllegalAccessException ex) {
			return false;
		}
	}

	// 查询
	public <T> List<T> a(Class<T> cls, boolean distinct, String where, String groupBy, String having,
			String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(distinct, table(cls), null, where, null, groupBy, having, orderBy,
				limit);
		try {
			Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			List<Field> fs = fields(cls);
			while (c.moveToNext()) {
				T item = ctor.newInstance();
				for (Field f : fs) {
					int i = c.getColumnIndex(com.ta.b.b.c(f));
					if (i >= 0 && !c.isNull(i))
						f.set(item, read(c, i, f.getType()));
				}
				list.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			c.close();
		}
		return list;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class)
			return c.getInt(i);
		if (t == long.class || t == Long.class)
			return c.getLong(i);
		if (t == short.class || t == Short.class)
			return c.getShort(i);
		if (t == byte.class || t == Byte.class)
			return (byte) c.getInt(i);
		if (t == boolean.class || t == Boolean.class)
			return c.getInt(i) != 0;
		if (t == float.class || t == Float.class)
			return c.getFloat(i);
		if (t == double.class || t == Double.class)
			return c.getDouble(i);
		if (t == char.class || t == Character.class)
			return c.getString(i).charAt(0);
		return c.getString(i);
	}

	// 按条件更新
	public boolean a(Object entity, String where) {
		try {
			return db.update(table(entity.getClass()), values(entity), where, null) > 0;
		} catch (IllegalAccessException ex) {
			return false;
		}
	}

	// 按条件删除；条件为空删全部
	public boolean a(Class<?> cls, String where) {
		db.delete(table(cls), where, null);
		return true;
	}
}

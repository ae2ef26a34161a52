// 代替应用框架 (com.ta) 的 SQLite 数据库池
package com.ta.e.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public class e {
	private static final HashMap<String, e> pools = new HashMap<String, e>();
	private final Context context;
	private final String name;
	private final int version;
	private final boolean write;
	private SQLiteDatabase db;

	private e(Context context, String name, int version, boolean write) {
		this.context = context;
		this.name = name;
		this.version = version;
		this.write = write;
	}

	// 每个库名一个池，换了 Context 则新建
	public static synchronized e a(Context ctx, String dbName, int dbVersion, boolean isWrite) {
		e pool = pools.get(dbName);
		if (pool == null || pool.context != ctx) {
			pool = new e(ctx, dbName, dbVersion, isWrite);
			pools.put(dbName, pool);
		}
		return pool;
	}

	// 打开数据库
	public synchronized void a() {
		if (db != null && db.isOpen())
			return;
		if (write) {
			db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			if (db.getVersion() < version)
				db.setVersion(version);
		} else {
			db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
		}
	}

	// 取连接；未打开时返回 null
	public synchronized b_2 b() {
		return db == null || !db.isOpen() ? null : new b_2(db);
	}

	// 归还连接；连接共用，无需释放
	public void a(b_2 dao) {
	}
}

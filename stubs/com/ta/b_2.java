// 代替应用框架 (com.ta) 的 Application 基类
package com.ta;

import android.app.Application;

import com.ta.e.b.e;

public class b_2 extends Application {
	private static b_2 instance;
	private e dbPool;
	private Object appManager;

	public static b_2 getInstance() {
		return instance;
	}

	// 先 a() 再 d()
	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		a();
		d();
	}

	protected void a() {
	}

	protected void d() {
	}

	public void a(e pool) {
		dbPool = pool;
	}

	public void a(Object manager) {
		appManager = manager;
	}

	public e getDbPool() {
		return dbPool;
	}
}

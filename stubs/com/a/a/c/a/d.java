// 代替下载工具库 (com.a.a) 的回调基类（主线程调用）
package com.a.a.c.a;

import com.a.a.b.b;
import com.a.a.c.h;

public abstract class d<T> {
	// 开始
	public void a() {
	}

	// 进度：总长，已下载
	public void a(long total, long current, boolean isUploading) {
	}

	// 成功
	public abstract void a(h<T> result);

	// 失败
	public abstract void a(b error, String msg);
}

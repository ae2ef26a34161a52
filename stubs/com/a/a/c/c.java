// 代替下载工具库 (com.a.a) 的下载任务句柄
package com.a.a.c;

public class c<T> {
	private Thread thread;
	private volatile boolean cancelled;

	// 在新线程上运行
	public c<T> b(Runnable job) {
		thread = new Thread(job);
		thread.start();
		return this;
	}

	// 取消
	public void a(boolean mayInterrupt) {
		cancelled = true;
		if (mayInterrupt && thread != null)
			thread.interrupt();
	}

	public boolean a() {
		return cancelled;
	}
}

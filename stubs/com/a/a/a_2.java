// 代替下载工具库 (com.a.a) 的下载器：后台线程下载到文件，主线程回调
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.b;
import com.a.a.c.a.d;
import com.a.a.c.c;
import com.a.a.c.f;
import com.a.a.c.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class a_2 {
	private final Handler main = new Handler(Looper.getMainLooper());

	// autoResume 时续传已有部分；autoRename 不改名，文件总在 target
	public c<File> a(final String url, final String target, final f params, final boolean autoResume,
			boolean autoRename, final d<File> cb) {
		final c<File> task = new c<File>();
		return task.b(new Runnable() {
			public void run() {
				download(task, url, target, params, autoResume, cb);
			}
		});
	}

	private void download(final c<File> task, String url, String target, f params, boolean resume,
			final d<File> cb) {
		main.post(new Runnable() {
			public void run() {
				cb.a();
			}
		});
		HttpURLConnection conn = null;
		try {
			final File file = new File(target);
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			long done = resume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (params != null)
				for (Map.Entry<String, String> e : params.a().entrySet())
					conn.setRequestProperty(e.getKey(), e.getValue());
			if (done > 0)
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			int code = conn.getResponseCode();
			// 续传时 416 表示文件已下完
			boolean complete = code == 416 && done > 0;
			if (code >= 300 && !complete)
				throw new b(code + " " + conn.getResponseMessage(), null);
			if (code != 206)
				done = 0;
			final long total = conn.getContentLengthLong() < 0 ? -1 : conn.getContentLengthLong() + done;
			if (!complete) {
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
					byte[] buf = new byte[8192];
					long last = 0;
					for (int n; (n = in.read(buf)) != -1;) {
						if (task.a())
							return;
						out.write(buf, 0, n);
						done += n;
						long now = System.currentTimeMillis();
						if (total > 0 && (now - last >= 100 || done == total)) {
							last = now;
							final long current = done;
							main.post(new Runnable() {
								public void run() {
									cb.a(total, current, false);
								}
							});
						}
					}
				}
			}
			if (task.a())
				return;
			main.post(new Runnable() {
				public void run() {
					cb.a(new h<File>(file));
				}
			});
		} catch (final Exception ex) {
			if (task.a())
				return;
			final b error = ex instanceof b ? (b) ex : new b(ex.getMessage(), ex);
			main.post(new Runnable() {
				public void run() {
					cb.a(error, error.getMessage());
				}
			});
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}

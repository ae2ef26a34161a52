/*
 * Loads bitmaps by URL. A cache hit is returned at once with no callback; otherwise the download
 * runs through ThreadPoolManager, the call returns null, and the callback is posted to the main
 * thread. The cache is static, so all loader instances share it, and SoftReference lets the
 * garbage collector reclaim bitmaps.
 */
package cn.ralledor.sxphone.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台线程按URL下载图片，在主线程回调；下载过的图片保存在内存缓存中
 */
public class AsyncImageLoader {
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 有缓存时直接返回缓存，否则返回null并在加载完后回调 */
	public Bitmap loadImage(String url, AsyncImageCallback callback) {
		return load(url, callback, true);
	}

	public Bitmap loadBitmap(String url, AsyncImageCallback callback) {
		return load(url, callback, true);
	}

	/**
	 * @param useCache false时总是重新下载(如验证码)
	 */
	public Bitmap load(final String url, final AsyncImageCallback callback, final boolean useCache) {
		if (StringUtils.isEmptyOrNull(url))
			return null;
		if (useCache) {
			synchronized (cache) {
				SoftReference<Bitmap> ref = cache.get(url);
				// A reference the collector has cleared counts as a miss and starts a fresh
				// download.
				if (ref != null && ref.get() != null)
					return ref.get();
			}
		}
		ThreadPoolManager.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// Failed downloads are never cached, and with useCache false the cache is neither
				// read nor written.
				if (bitmap != null && useCache) {
					synchronized (cache) {
						cache.put(url, new SoftReference<Bitmap>(bitmap));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The callback still runs, with a null bitmap, after a failure.
						if (callback != null)
							callback.onImageLoaded(bitmap, url);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 10 seconds; any exception, or a stream
			// decodeStream cannot decode, yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}

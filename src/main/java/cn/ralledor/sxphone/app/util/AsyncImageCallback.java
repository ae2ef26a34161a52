/*
 * The loader calls onImageLoaded, whose default forwards to imageLoaded, whose default is empty;
 * bitmap is null when a download fails.
 */
package cn.ralledor.sxphone.app.util;

import android.graphics.Bitmap;

/**
 * AsyncImageLoader在主线程回调的图片加载结果；实现onImageLoaded或imageLoaded之一
 */
public interface AsyncImageCallback {
	default void onImageLoaded(Bitmap bitmap, String url) {
		imageLoaded(bitmap, url);
	}

	default void imageLoaded(Bitmap bitmap, String url) {
	}
}

/*
 * LRU bitmap cache that measures each entry's size in kilobytes, so maxSize must be given in KB as
 * well.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

// 以 KB 计算大小的图片缓存
class ShakeLotteryBitmapCache extends LruCache<String, Bitmap> {
	final ShakeLotteryActivity activity;

	ShakeLotteryBitmapCache(ShakeLotteryActivity shakeLotteryActivity,
			int maxSize) {
		super(maxSize);
		activity = shakeLotteryActivity;
	}

	@Override
	protected int sizeOf(String key,Bitmap value) {
		return getBitmapSizeKb(key, value);
	}

	protected int getBitmapSizeKb(String url,Bitmap bitmap) {
		// Bytes per row times rows, divided by 1024 with truncation. For example, 4000 bytes per
		// row and 100 rows give 400000 / 1024 = 390 KB; an image under 1024 bytes counts as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
}

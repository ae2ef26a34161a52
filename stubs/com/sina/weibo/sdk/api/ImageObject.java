// 代替新浪微博 SDK 的图片对象
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	private Bitmap image;

	public void b(Bitmap bitmap) {
		image = bitmap;
	}
}

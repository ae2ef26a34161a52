// 代替新浪微博 SDK 的网页对象
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	// 链接、标识、标题、描述、默认文本
	public String a, c, d, e, g;
	private Bitmap thumb;

	// 缩略图
	public void a(Bitmap bitmap) {
		thumb = bitmap;
	}
}

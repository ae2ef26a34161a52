/*
 * Delivers a loaded captcha bitmap to its ImageView only when a bitmap is present and the loaded
 * URL matches the requested one, ignoring case, so a load for a different URL leaves the view
 * alone.
 */
package cn.ralledor.sxphone.user.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.sxphone.app.util.AsyncImageCallback;

class CaptchaImageCallback implements AsyncImageCallback {
	final CaptchaLoader owner;
	final String url;
	final ImageView imageView;

	CaptchaImageCallback(CaptchaLoader arg1, String arg2, ImageView arg3) {
		super();
		owner = arg1;
		this.url = arg2;
		this.imageView = arg3;
	}

	@Override
	public void onImageLoaded(Bitmap arg3, String arg4) {
		if(arg3 != null && this.url.equalsIgnoreCase(arg4)) {
			this.imageView.setImageBitmap(arg3);
		}
	}
}

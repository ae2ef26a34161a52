/*
 * Puts a bitmap from the async loader into the one ImageView it was built for; the BannerCallback
 * argument is not kept.
 */
package cn.ralledor.sxphone.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.sxphone.app.util.AsyncImageCallback;

class BannerImageCallback
  implements AsyncImageCallback
{
  final ImageView imageView;

  BannerImageCallback(BannerCallback bannerCallback, ImageView imageView)
  {
    this.imageView = imageView;
  }

  public void imageLoaded(Bitmap bitmap, String url)
  {
    this.imageView.setImageBitmap(bitmap);
  }
}

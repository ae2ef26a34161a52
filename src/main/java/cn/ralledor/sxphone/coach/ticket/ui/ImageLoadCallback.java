/*
 * Receives an asynchronously loaded bitmap and puts it into the one ImageView it was created for.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.sxphone.app.util.AsyncImageCallback;

class ImageLoadCallback implements AsyncImageCallback {

    final ScrollImageTask owner;
    final ImageView imageView;

    ImageLoadCallback(ScrollImageTask owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // The bitmap is set as delivered, so a null result leaves the view empty.
        this.imageView.setImageBitmap(bitmap);
    }

}

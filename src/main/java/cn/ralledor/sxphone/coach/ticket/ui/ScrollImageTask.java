/*
 * Fills the activity's scrolling banner with one image per entry in CoachAppState.descriptionList.
 * A bitmap that loadBitmap returns at once is shown directly; otherwise ImageLoadCallback fills
 * the view later. When CoachAppState.contactPhone is "1", the banner is hidden instead. The views
 * are appended to the shared imageViews list, and the banner then auto-scrolls every 3 units.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.util.List;

class ScrollImageTask extends ResultHandler {

    final PhoneScheduleSearchActivity activity;

    final Resources resources;

    final int[] placeholderIds;

    final List imageViews;

    ScrollImageTask(PhoneScheduleSearchActivity activity, Resources resources, int[] placeholderIds, List imageViews) {
        this.activity = activity;
        this.resources = resources;
        this.placeholderIds = placeholderIds;
        this.imageViews = imageViews;
    }

    @Override
    protected void onSuccess(Object result) {
        // The result must be a String or the cast throws; showScrollImages reads only
        // CoachAppState, not this value.
        this.showScrollImages((String) result);
    }

    protected void showScrollImages(String result) {
        // The string is written first, so a null contactPhone does not throw and shows the banner.
        if("1".equals(CoachAppState.contactPhone)) {
            this.activity.view_scroll.setVisibility(View.GONE);
        } else {
            this.activity.view_scroll.setVisibility(View.VISIBLE);

            for(int i = 0; i < CoachAppState.descriptionList.size(); ++i) {
                ImageView imageView = new ImageView(activity);
                Bitmap bitmap = this.activity.asyncImageLoader.loadBitmap(CoachAppState.descriptionList.get(i).getImage(), new ImageLoadCallback(this, imageView));
                if(bitmap == null) {
                    // the decoded placeholder is not used; the view stays empty until the image is loaded
                    BitmapFactory.decodeResource(this.resources, this.placeholderIds[1]);
                    imageView.setImageBitmap((Bitmap)null);
                } else {
                    imageView.setImageBitmap(bitmap);
                }

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The list is never cleared here, so a second call adds views on top of the first
                // set.
                this.imageViews.add(imageView);
            }

            this.activity.view_scroll.setViews(this.imageViews, this.activity);
            this.activity.view_scroll.setInterval(3);
            this.activity.view_scroll.setAutoScroll(Boolean.valueOf(true));
            this.activity.view_scroll.start();
        }

    }

    @Override
    protected void onMessage(Message message) {}

    @Override
    protected void onError(String error) {}

    @Override
    protected void onStart(String text) {}

    @Override
    protected void onFinish(String text) {}
}

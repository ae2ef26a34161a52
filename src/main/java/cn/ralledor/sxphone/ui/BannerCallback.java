/*
 * Builds the home screen's auto-scrolling banner. For each entry in the shared
 * CoachAppState.descriptionList it makes an ImageView and shows a ready bitmap or a bundled
 * default, and BannerImageCallback replaces the default once the real image loads. Each view gets
 * a BannerClickListener. The filled list then goes to the activity's PageScrollView, which starts
 * scrolling. The result string is handed to loadBanners, but the banner entries come from
 * descriptionList.
 */
package cn.ralledor.sxphone.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.PageScrollView;
import cn.ralledor.sxphone.coach.common.CoachAppState;

class BannerCallback extends ResultHandler
{
  final HomePageHomeActivity activity;

  BannerCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void onSuccess(Object result)
  {
    loadBanners((String)result);
  }

  protected void loadBanners(String data)
  {
    // When contactPhone equals "1" the banner is hidden and no views are built.
    if("1".equals(CoachAppState.contactPhone)){
    	this.activity.home_pagescroll.setVisibility(View.GONE);
    }else{
    	PageScrollView scrollView = this.activity.home_pagescroll;
    	scrollView.setVisibility(View.VISIBLE);
        for (int i = 0; i < CoachAppState.descriptionList.size(); i++)
        {
          ImageView img = new ImageView(this.activity);
          // A null return means no bitmap yet, so the default drawable shows until the callback
          // sets the loaded one.
          Bitmap cachedImage = this.activity.asyncImageLoader.loadImage(CoachAppState.descriptionList.get(i).getImage(), new BannerImageCallback(this, img));

          if (cachedImage == null)
            img.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.banner_default));
          else
            img.setImageBitmap(cachedImage);

          img.setScaleType(ImageView.ScaleType.FIT_XY);
          img.setOnClickListener(new BannerClickListener(this));
          // Views are appended to the activity's shared list, and that whole list is what
          // setImageViews receives below.
          this.activity.imageViews.add(img);
        }
        this.activity.home_pagescroll.setImageViews(this.activity.imageViews, this.activity);
        this.activity.home_pagescroll.setScrollInterval(3);
        this.activity.home_pagescroll.setAutoScroll(Boolean.valueOf(true));
        this.activity.home_pagescroll.startScroll();
      }
  }

  protected void onFailure(String msg)
  {
    Logger.error("dev", "轮图片信息获取失败");
  }

  protected void dismissProgress(String msg)
  {
  }

  protected void showProgress(String msg)
  {
  }

  protected void onMessage(Message action)
  {
  }
}

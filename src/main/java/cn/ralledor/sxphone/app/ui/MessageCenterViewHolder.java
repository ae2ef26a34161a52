/*
 * Caches the marker image, title, time and delete-area views of one row, so MessageAdapter can
 * refill recycled rows without looking them up again. Each holder lives in its row's tag.
 */
package cn.ralledor.sxphone.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class MessageCenterViewHolder
{
  final MessageCenterActivity activity;
  ImageView iv_pushImage;
  TextView tv_pushtitle;
  TextView tv_pushTime;
  ViewGroup deleteHolder;

  MessageCenterViewHolder(MessageCenterActivity activity, View view)
  {
    this.activity = activity;
    this.iv_pushImage = ((ImageView)view.findViewById(2131231067));
    this.tv_pushtitle = ((TextView)view.findViewById(2131231614));
    this.tv_pushTime = ((TextView)view.findViewById(2131231613));
    this.deleteHolder = ((ViewGroup)view.findViewById(2131230990));
  }
}

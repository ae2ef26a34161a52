/*
 * Supplies views for the notice switcher. Each call inflates a new item_home_notice layout with no
 * parent, so that layout's root must be a TextView.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.ralledor.sxphone.R;

class NoticeViewFactory
  implements ViewSwitcher.ViewFactory
{
  final NoticeHandler parentHandler;

  NoticeViewFactory(NoticeHandler notice)
  {
    this.parentHandler = notice;
  }

  public View makeView()
  {
    TextView tv = (TextView)this.parentHandler.activity.getLayoutInflater().inflate(R.layout.item_home_notice, null);
    return tv;
  }
}

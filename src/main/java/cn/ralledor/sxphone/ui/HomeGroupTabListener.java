/*
 * Maps clicks on the four tab views to tab indices 1 to 4, calling selectTab before switchTab;
 * clicks from views with any other id are ignored.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

import cn.ralledor.sxphone.R;

class HomeGroupTabListener
  implements View.OnClickListener
{
  final HomeGroupActivity activity;

  HomeGroupTabListener(HomeGroupActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Indices here start at 1, while HomeGroupReceiver passes 0, so both must match what
    // HomeGroupActivity expects.
    case R.id.group_lay_tab_home:
        this.activity.selectTab(1);
        this.activity.switchTab(1);
        break;
    case R.id.group_lay_tab_order:
        this.activity.selectTab(2);
        this.activity.switchTab(2);
        break;
    case R.id.group_lay_tab_search:
        this.activity.selectTab(3);
        this.activity.switchTab(3);
        break;
    case R.id.group_lay_tab_self:
        this.activity.selectTab(4);
        this.activity.switchTab(4);
        break;
    }
  }
}

/*
 * Pages through the fragment list given at construction, in list order; every element must be a
 * Fragment.
 */
package cn.ralledor.sxphone.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class BusOrderPagerAdapter extends FragmentPagerAdapter
{
  ArrayList<Fragment> fragments;

  /**
   * The activity argument is unused; the list is held by reference, not copied.
   */
  public BusOrderPagerAdapter(HomePageBusOrderActivity activity, FragmentManager manager, ArrayList fragments)
  {
    super(manager);
    this.fragments = fragments;
  }

  public int getCount()
  {
    return this.fragments.size();
  }

  public Fragment getItem(int position)
  {
    return (Fragment)this.fragments.get(position);
  }
}

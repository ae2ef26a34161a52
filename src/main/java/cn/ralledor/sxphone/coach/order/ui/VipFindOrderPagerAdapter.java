/*
 * Pager adapter that serves the given fragment list by position: getCount returns the list size
 * and getItem returns the fragment at that index.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class VipFindOrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, so getCount and getItem always read the caller's current
     * list.
     */
    ArrayList<Fragment> fragments;

    final VipFindOrderActivity activity;

    public VipFindOrderPagerAdapter(VipFindOrderActivity activity, FragmentManager fm,
                                     ArrayList<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }
}

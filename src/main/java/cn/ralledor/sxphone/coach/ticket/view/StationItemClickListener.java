/*
 * Opens the details page for a tapped station row.
 */
package cn.ralledor.sxphone.coach.ticket.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationFragment fragment;

    StationItemClickListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Citys item = (Citys)fragment.adapter.getItem(index);
        // The row must be stored before the details fragment is created, because that fragment
        // reads it back with getMsg in initData.
        fragment.activity.setMsg(item, 0);
        StationDetailsFragment detailsFragment = new StationDetailsFragment();
        // Added to the back stack, so Back returns to the list.
        fragment.switchFragment(detailsFragment, true, R.anim.fade_in_left, R.anim.fade_out_left);
    }
}

/*
 * Applies results posted for an OrderFragment. Message 0 carries an order list in obj: it replaces
 * the fragment's rows and shows the empty-state views only when that list is null or empty.
 * Message 1 clears the rows and shows the empty-state views. Message 2 only ends the pull-down
 * refresh animation. Messages 0 and 1 touch views and the adapter, so they need onCreateView to
 * have run.
 */
package cn.ralledor.sxphone.coach.order.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class OrderFragmentHandler extends Handler {
	final OrderFragment fragment;

	OrderFragmentHandler(OrderFragment orderfragment) {
		super();
		fragment = orderfragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			@SuppressWarnings("unchecked")
			ArrayList<Orders> temp = (ArrayList<Orders>) msg.obj;
			// A null or empty list shows the empty views and clears the previous rows.
			if (temp != null && temp.size() > 0) {
				fragment.homepageorder_noorder_linear.setVisibility(View.GONE);
				fragment.homepageorder_letgo_tv.setVisibility(View.GONE);
			} else {
				fragment.homepageorder_noorder_linear.setVisibility(View.VISIBLE);
				fragment.homepageorder_letgo_tv.setVisibility(View.VISIBLE);
				fragment.updateEmptyView();
			}

			fragment.result.clear();
			if (temp != null && temp.size() > 0) {
				fragment.result.addAll(temp);
			}
			fragment.adapter.notifyDataSetChanged();

			break;
		case 1:
			fragment.result.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.homepageorder_noorder_linear.setVisibility(View.VISIBLE);
			fragment.homepageorder_letgo_tv.setVisibility(View.VISIBLE);
			fragment.updateEmptyView();
			break;
		case 2:
			
			fragment.stopRefresh();
		}

	}
}

/*
 * Turns the fragment's list of orders into list rows. The constructor keeps the list it is given
 * rather than copying it, so the fragment's result list and this adapter share one ArrayList. The
 * handler refills that list in place and then calls notifyDataSetChanged. getView inflates a row
 * and its holder only when no recycled view is passed in, then writes the departure, arrival,
 * order number, time and status of the order at that position.
 */
package cn.ralledor.sxphone.coach.order.fragment;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class OrderFragment$InnerAdapter extends BaseAdapter {

	private ArrayList<Orders> orders;
	private LayoutInflater inflater;
	final OrderFragment fragment;

	/**
	 * 首先设置orders，注意判空；然后拿LayoutInflater
	 */
	public OrderFragment$InnerAdapter(OrderFragment orderfragment, Context context,
			ArrayList orders) {
		super();
		fragment = orderfragment;

		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (orders != null) {
			this.orders = orders;

		} else {

			this.orders = new ArrayList<Orders>();
			Log.i("mmm", "OrderFragment InnerAdapter list 等于 null了");
		}
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it is not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderFragment$InnerAdapter$ViewHolder viewholder = null;
		View v = null;
		/**
		 * ViewHolder模式
		 */
		if (convertView == null) {
			// No recycled row: inflate one, find each view once and keep the holder as the view's
			// tag for later reuse.
			viewholder = new OrderFragment$InnerAdapter$ViewHolder(this);
			v = inflater.inflate(
					2131361948,
					null);
			viewholder.orderfragment_from_tv = (TextView) v
					.findViewById(cn.ralledor.sxphone.R.id.orderfragment_from_tv);
			viewholder.orderfragment_to_tv = (TextView) v
					.findViewById(cn.ralledor.sxphone.R.id.orderfragment_to_tv);
			viewholder.orderfragment_no_tv = (TextView) v
					.findViewById(cn.ralledor.sxphone.R.id.orderfragment_no_tv);
			viewholder.orderfragment_status_tv = (TextView) v
					.findViewById(cn.ralledor.sxphone.R.id.orderfragment_status_tv);
			viewholder.orderfragment_time_tv = (TextView) v
					.findViewById(cn.ralledor.sxphone.R.id.orderfragment_time_tv);
			viewholder.xuxian = v
					.findViewById(2131231771);
			v.setTag(viewholder);
		} else {
			// Recycled row: its holder was stored as the tag when the row was first inflated.
			viewholder = (OrderFragment$InnerAdapter$ViewHolder) convertView.getTag();
			v = convertView;
		}

		Orders o = orders.get(position);

		viewholder.orderfragment_from_tv.setText(o.getDepartname());
		viewholder.orderfragment_to_tv.setText(o.getReachname());
		viewholder.orderfragment_no_tv.setText(o.getOrderno());
		viewholder.orderfragment_time_tv.setText(o.getCreatetimenew());
		// Both TAG values run the same call. For any other TAG, or a null status, the status text
		// is left unchanged, so a recycled row keeps its previous status.
		if (fragment.TAG == 0) {
			if (o.getOrderStatus() != null)
				MyApplication.setTypeLabel(o.getOrderStatus(),
						viewholder.orderfragment_status_tv);
		} else if (fragment.TAG == 1) {
			if (o.getOrderStatus() != null)
				MyApplication.setTypeLabel(o.getOrderStatus(),
						viewholder.orderfragment_status_tv);
		}
		// 设置分隔线
		if (Build.VERSION.SDK_INT > 11) {
			// The test is strictly greater than 11, so this runs only from API level 12 up.
			viewholder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		return v;
	}
}

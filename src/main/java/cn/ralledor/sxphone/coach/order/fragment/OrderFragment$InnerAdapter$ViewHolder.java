/*
 * Holds the text views and divider of one order row, looked up once at inflation so a recycled row
 * can be refilled without searching its views again.
 */
package cn.ralledor.sxphone.coach.order.fragment;

import android.view.View;
import android.widget.TextView;

class OrderFragment$InnerAdapter$ViewHolder {
	TextView orderfragment_from_tv;
	TextView orderfragment_to_tv;
	TextView orderfragment_no_tv;
	TextView orderfragment_status_tv;
	TextView orderfragment_time_tv;
	View xuxian;
	final OrderFragment$InnerAdapter adapter;

	OrderFragment$InnerAdapter$ViewHolder(OrderFragment$InnerAdapter adapter) {
		this.adapter = adapter;
	}
}

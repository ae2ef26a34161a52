/*
 * Caches the views of one coupon row, looked up once from the row's view. The status frame starts
 * hidden. setItemTextColor shows it and recolours both coupon texts through the activity's
 * resources, and setItemHidden hides it again.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;

/**
 * 优惠券列表项的ViewHolder
 */
class ViewHolder {
	final MyCouponActivity activity;
	ImageView iv_mycoupon;// 优惠券已过期、已使用的图标
	TextView tv_coupon_item1; // 优惠券面值
	TextView tv_coupon_item; // 优惠券面描述
	TextView tv_coupon_timeend; // 优惠券结束日期
	TextView tv_coupon_timestart;// 优惠券开始时间
	FrameLayout fl_mycoupon;// 背景框layout
	ViewHolder(MyCouponActivity activity, View view) {
		this.activity = activity;
		tv_coupon_item = (TextView) view.findViewById(R.id.tv_coupon_item);
		tv_coupon_item1 = (TextView) view.findViewById(R.id.tv_coupon_item1);
		tv_coupon_timestart = (TextView) view
				.findViewById(R.id.tv_coupon_timestart);
		tv_coupon_timeend = (TextView) view
				.findViewById(R.id.tv_coupon_timeend);
		iv_mycoupon = (ImageView) view.findViewById(R.id.iv_mycoupon);
		fl_mycoupon = (FrameLayout) view.findViewById(R.id.fl_mycoupon);
		// The frame is hidden at creation, so a row stays hidden until setItemTextColor is called.
		fl_mycoupon.setVisibility(View.GONE);
	}
	/*
	 * 设置优惠券等面值字体颜色
	 * */
	void setItemTextColor() {
		// Both texts get the same colour resource. setItemHidden hides only the frame and leaves
		// these colours as they are.
		fl_mycoupon.setVisibility(View.VISIBLE);
		tv_coupon_item1.setTextColor(activity.getResources().getColor(
				2131034202));
		tv_coupon_item.setTextColor(activity.getResources().getColor(2131034202));
	}
	/*
	 * 不显示 优惠券状态图标
	 * */
	void setItemHidden() {
		fl_mycoupon.setVisibility(View.GONE);
	}
}

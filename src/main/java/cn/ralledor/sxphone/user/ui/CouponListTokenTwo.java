/*
 * Subclassing TypeToken fixes the generic type List<Coupon> at runtime, so Gson can parse a coupon
 * array. It also keeps the creating MyCouponActivity.
 */
package cn.ralledor.sxphone.user.ui;

import cn.ralledor.sxphone.coach.festicity.bean.Coupon;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @descript:优惠券列表的Gson类型
 */
class CouponListTokenTwo extends TypeToken<List<Coupon>> {

	CouponListTokenTwo(MyCouponActivity activity) {
		this.activity = activity;
	}

	final MyCouponActivity activity;
}

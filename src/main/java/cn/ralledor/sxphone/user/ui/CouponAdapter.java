/*
 * Builds one list row per coupon, showing the amount and award text as colored HTML, the start and
 * end times through formatted string resources, and a background picked from the amount, the
 * expiry flag and the status. A new row is inflated only when the ListView offers no view to
 * recycle; its ViewHolder is stored as the view's tag and reused on later calls. The coupon list
 * is kept as passed, not copied, so the caller must call notifyDataSetChanged after changing it.
 */
package cn.ralledor.sxphone.user.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.festicity.bean.Coupon;

import java.util.List;

/**
 * 优惠券item的adapter
 *
 */
class CouponAdapter extends BaseAdapter {
	/**
	 * 优惠券列表
	 */
	private List<Coupon> coupons;
	/**
	 * Taken once from the activity in the constructor and reused for every newly inflated row.
	 */
	private LayoutInflater inflater;
	final MyCouponActivity activity;

	/**
	 * getCount and getView read the stored list directly, so a null list fails on the first
	 * getCount.
	 */
	public CouponAdapter(MyCouponActivity activity,List coupons) {
		this.activity = activity;
		this.coupons=coupons;
		inflater=activity.getLayoutInflater();
	}
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay attached to a coupon when the list
		// changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null){
			// Inflating with a null parent means layout_* attributes on the row's root element are
			// not applied.
			convertView=inflater.inflate(R.layout.listitem_mycoupon,null);
			holder=new ViewHolder(activity,convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		int couponamount=coupons.get(position).getCouponamount();
		String awardmodel=coupons.get(position).getAwardmodel();
		String createtime=coupons.get(position).getCreatetime();
		String validtime=coupons.get(position).getValidtime();
		int isouttime=coupons.get(position).getIsouttime();;
		int status=coupons.get(position).getStatus();
		String html;
		//已领取，已过期，都为灰色；未领取，未过期，为红色
		if (isouttime==0&&status==0){
			html="<html><body><font color=\"#F00105\">%1$s</font> <font " +
					"color=\"#5b5b5b\">元红包</font><font color=\"#5b5b5b\">(%2$s)</font></body" +
					"></html>";
		}else{
			html="<html><body><font color=\"#5b5b5b\">%1$s</font> <font " +
					"color=\"#5b5b5b\">元红包</font><font color=\"#5b5b5b\">(%2$s)</font></body" +
					"></html>";
		}
		// %1$s receives the int amount and %2$s the award text, so amount 3 with award "A" reads
		// "3 元红包(A)" with the colors chosen above.
		holder.tv_coupon_item.setText(Html.fromHtml(String.format(html,couponamount,awardmodel)));
		holder.tv_coupon_timestart.setText(activity.getResources().getString(R.string.user_coupon_timestart,createtime));
		holder.tv_coupon_timeend.setText(activity.getResources().getString(R.string.user_coupon_timeend,validtime));
		//根据不同的金额，设置不同的背景
		if (couponamount==3){
			if (isouttime==0) {//未过期
				holder.setItemHidden();
				// A status outside 0, 1 and 2 matches no case, so the background keeps whatever
				// the recycled view last had.
				switch (status) {//状态   0 未领取  1 已领取  2 过期
					case 0:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_orangered);
						break;
					case 1:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray);
						break;
					case 2:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray);
						break;
				}
			}else {//已过期
				// An expired coupon gets the gray background whatever its status is.
				holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray);
				holder.setItemTextColor();
			}
		}else if (couponamount==2){
			if (isouttime==0) {//未过期
				holder.setItemHidden();
				switch (status) {//状态   0 未领取  1 已领取  2 过期
					case 0:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_orange);
						break;
					case 1:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray02);
						break;
					case 2:
						holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray02);
						break;
				}
			}else{//已过期
				holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray02);
				holder.setItemTextColor();
			}
		}else{
            if (isouttime == 0) {//未过期
                holder.setItemHidden();
                switch (status) {//状态   0 未领取  1 已领取  2 过期
                    case 0:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_red);
                        break;
                    case 1:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray03);
                        break;
                    case 2:
                        holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray03);
                        break;
                }
            } else {//已过期
                holder.iv_mycoupon.setBackgroundResource(R.drawable.coupon_backgroud_darkgray03);
                holder.setItemTextColor();
            }
        }
		return convertView;
	}


}

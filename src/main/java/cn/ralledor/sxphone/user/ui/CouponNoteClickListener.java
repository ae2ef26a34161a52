/*
 * On click, opens WebBrowseActivity with the title 说明 and the coupon-note page. The page URL is
 * built by appending its path to ApiUrls.webUrl and then passing base and joined URL through
 * CommonUtils.resolveUrl.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.help.ui.WebBrowseActivity;

class CouponNoteClickListener implements View.OnClickListener {

	CouponNoteClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		String url = ApiUrls.webUrl + "public/www/CouponNote.html";
		// The resolved result replaces url before it is put into the intent.
		url = CommonUtils.resolveUrl(ApiUrls.webUrl, url);
		// 跳转到优惠券说明界面
		Intent intent = new Intent();
		intent.setClass(activity, WebBrowseActivity.class);
		intent.putExtra("title", "说明");
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	final MyCouponActivity activity;
}

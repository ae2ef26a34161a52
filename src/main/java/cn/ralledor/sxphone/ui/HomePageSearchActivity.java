/*
 * A home-page tab that offers order lookup, announcements and station search, with no login check
 * on any of them. On each resume it applies a layout animation from AnimationFactory to its
 * vertical container, skipping it when the factory returns null.
 */
package cn.ralledor.sxphone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.AnimationFactory;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.ui.NoticeListActivity;
import cn.ralledor.sxphone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.sxphone.coach.ticket.ui.StationActivity;
import com.ta.a.b;

/**
 * 首页查询页面
 * 
 * 
 */

public class HomePageSearchActivity extends BaseActivity {

	// 订单查询，公告信息，站点查询
	@b
	private LinearLayout ll_search_order, ll_search_notice, ll_search_station;
	// 竖向布局
	private LinearLayout searchpage_linear;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.homepage_search);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is the same null guard as in the other home tabs: a null animation for the current
		// location state ends onResume early.
		if (AnimationFactory.createLayoutAnimation(CoachAppState.locationState) == null) {
			return;
		}
		searchpage_linear.setLayoutAnimation(AnimationFactory
				.createLayoutAnimation(CoachAppState.locationState));
	}

	@Override
	public void setListenerAction(View v) {

		// The Intent is built on every click, but only the station branch uses it; the other two
		// branches go through startOneActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 订单查询
		case R.id.ll_search_order:
			startOneActivity(SearchOrderActivity.class);
			break;
		// 公告信息
		case R.id.ll_search_notice:
			startOneActivity(NoticeListActivity.class);
			break;
		// 站点查询
		case R.id.ll_search_station:
			// Station search is started with a plain explicit Intent rather than through
			// startOneActivity.
			intent.setClass(HomePageSearchActivity.this, StationActivity.class);
			startActivity(intent);
			break;
		}
	}

}

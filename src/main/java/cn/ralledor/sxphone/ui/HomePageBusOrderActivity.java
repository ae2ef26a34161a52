/*
 * Shows the coach-bus order screen, a two-page pager of OrderFragment instances with tab headers
 * above it, and loads the signed-in member's orders. On resume it reads the login flags in
 * CoachAppState: a logged-out user is sent to login once, and a logged-in user gets the member id
 * read from local storage, then a paged order query and an order-list query. setMsg reruns the
 * same loading when it gets code 50 or 51. The tab click handler and onPageSelected both go
 * through the pager, so tab colours are only changed in highlightTab.
 */
package cn.ralledor.sxphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.order.fragment.OrderFragment;
import cn.ralledor.sxphone.coach.order.ui.OrderFuActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;

/**
 * <p>
 * Description:巴士订单页面
 */
public class HomePageBusOrderActivity extends OrderFuActivity implements OnPageChangeListener {

	@com.ta.a.b
	private LinearLayout homepageorder_all_linear;
	@com.ta.a.b
	private LinearLayout homepageorder_finish_linear;
	@com.ta.a.b
	private LinearLayout homepageorder_waitreview_linear;
	private TextView homepageorder_all_tv, homepageorder_finish_tv, homepageorder_waitreview_tv;
	private View homepageorder_all_xian, homepageorder_finish_xian, homepageorder_waitreview_xian;
	private ViewPager homepageorder_viewpager;
	private BusOrderPagerAdapter adapter;
	private ArrayList<Fragment> fragments;// 存储viewpager页面的集合
	private OrderApi orderServer;
	private com.ta.e.a.a_2 config;
	private VipUser user;
	private String vipid;
	LoadingDialog2 progressDialog;
	/**
	 * Page size sent as text with every paged query.
	 */
	private int allcount = 100;
	int count, count1, count2;

	/**
	 * Handlers taken from each fragment right after it is built, before the pager attaches it.
	 */
	Handler allHandler;
	Handler waitreviewHandler;
	boolean isFirst=true;

	/**
	 * The API client is built before the loading dialog that takes it. The first tab is
	 * highlighted by hand because the pager starts on page 0 and onPageSelected is not called for
	 * the first page.
	 */
	@Override
	public void onCreateFinish() {
		orderServer = new OrderApi();
		progressDialog = new LoadingDialog2(this, orderServer);
		initFragments();
		resetTabColors();
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.black_default));
		homepageorder_all_xian.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds page 0 with TAG 0 (all orders) and page 1 with TAG 1 (awaiting review). Each fragment
	 * reads its own TAG argument, so the list order must match the tab-to-page mapping in
	 * setListenerAction and highlightTab.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		Fragment allFragment = new OrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("TAG", 0);
		allFragment.setArguments(bundle);
		allHandler = ((OrderFragment) allFragment).getHandler();
		fragments.add(allFragment);
		Fragment waitFragment = new OrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("TAG", 1);
		waitFragment.setArguments(bundle2);
		waitreviewHandler = ((OrderFragment) waitFragment).getHandler();
		fragments.add(waitFragment);
		adapter = new BusOrderPagerAdapter(this, getSupportFragmentManager(), fragments);
		homepageorder_viewpager.setAdapter(adapter);
		homepageorder_viewpager.setOnPageChangeListener(this);

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.homepageorder_all_linear:
				homepageorder_viewpager.setCurrentItem(0);
				break;
			case R.id.homepageorder_finish_linear:
				break;
			case R.id.homepageorder_waitreview_linear:
				homepageorder_viewpager.setCurrentItem(1);
				break;

			default:
				break;
		}
	}

	/**
	 * Set while the login screen is open, so repeated resumes launch it only once.
	 */
	private boolean isLoginning = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (CoachAppState.isLoggedIn) {
			if (isLoginning) {
				isLoginning = false;
				// On return from a login that this screen started, the top back-stack entry is
				// popped before the orders load.
				getSupportFragmentManager().popBackStack();
			}
			if (!CoachAppState.isLocationEnabled) {
				config = MyApplication.loadLocalUser();
				user = config.a(VipUser.class);
				if (user.getUserid() == null && "".equals(user.getUserid())) {

				} else {
					vipid = user.getUserid();
				}
				// First page with status "1"; the order list is then loaded for the same vipid.
				onPayStatus(1, "1");
				loadVipOrders();
			}
		} else {
			if (!isLoginning) {
				isLoginning = true;
				goLogin();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setMsg(Object object, int code) {
		super.setMsg(object, code);
		int loginFlag = 51;
		if (code == loginFlag || code == 50) {
			isLoginning = false;
			config = MyApplication.loadLocalUser();
			user = config.a(VipUser.class);
			vipid = user.getUserid();
			onPayStatus(1, "1");
			loadVipOrders();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override public void setTitle(CharSequence title) {
	}

	@Override public void setTitle(CharSequence ti1, CharSequence ti2, CharSequence ti3, int a, int b) {
	}

	/**
	 * 按状态分页查询订单
	 */
	@Override
	public void onPayStatus(int pagecount, String status) {
		// Numbers are sent as strings. For example, onPayStatus(1, "1") sends page "1", status "1"
		// and size "100".
		orderServer.queryQuickOrders(vipid, status, pagecount + "", allcount + "",
			new HomePageBusOrderCallback(this));
	}


	/**
	 * 查询订单列表
	 */
	public void loadVipOrders() {
		// Uses the vipid last set by onResume or setMsg. The result goes to a separate callback
		// from the paged query.
		orderServer.queryOrderList(vipid, new HomePageBusOrderWaitCallback(this));
	}
	/** 重置按钮颜色 */
	private void resetTabColors() {
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.green_default));
		homepageorder_all_xian.setVisibility(View.INVISIBLE);
		homepageorder_finish_tv.setTextColor(getResources().getColor(R.color.green_default));
		homepageorder_finish_xian.setVisibility(View.INVISIBLE);
		homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.green_default));
		homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);
	}

	@Override public void onPageSelected(int position) {
		highlightTab(position);
	}

	/**
	 * Every tab is reset to green with no underline, then only the chosen page's tab turns black
	 * and shows its underline. Positions other than 0 and 1 leave every tab reset.
	 */
	private void highlightTab(int position) {
		resetTabColors();
		switch (position) {
			case 0:
				// 全部订单
				homepageorder_all_tv.setTextColor(getResources().getColor(R.color.black_default));
				homepageorder_all_xian.setVisibility(View.VISIBLE);
				break;
			case 1:
				// 待评价订单
				homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.black_default));
				homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override public void onPageScrollStateChanged(int state) {
	}
}

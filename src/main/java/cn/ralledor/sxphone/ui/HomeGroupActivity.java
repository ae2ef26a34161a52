/*
 * Main container screen built on ActivityGroup, where four tab TextViews decide which child
 * activity fills the container layout. selectTab sets the tab highlight and switchTab starts the
 * child through the LocalActivityManager and shows its decor view. onCreate and onNewIntent call
 * them as a pair with the same id. Ids 1 to 4 open the home, station, helper list and user pages,
 * and switchTab also stores in CoachAppState.locationState the new id minus the previous one. A
 * receiver for "homegroup_action" is registered in onCreate and unregistered in onDestroy, and the
 * back key goes to ExitHelper.
 */
package cn.ralledor.sxphone.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.ActivityStackManager;
import cn.ralledor.sxphone.app.util.ExitHelper;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.sxphone.coach.ticket.ui.StationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页管理类
 * 
 */
@SuppressWarnings("deprecation")
public class HomeGroupActivity extends ActivityGroup {
	private View.OnClickListener tablistener = new HomeGroupTabListener(this);
	private LinearLayout container;
	private HomeGroupReceiver receiver;
	private List<TextView> tabHosts;
	private TextView tab_tv_home, tab_tv_order, tab_tv_search, tab_tv_self;
	/**
	 * Last tab id shown by switchTab; it is 0 before the first switch, so the first switch to tab
	 * 1 sets locationState to 1.
	 */
	private int oldTab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_main_g);
		initTabs();
		receiver = new HomeGroupReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("homegroup_action");
		registerReceiver(receiver, intentFilter);
		// 初始Tab状态
		selectTab(1);// 选中第一个Tab 并切换内容页
		switchTab(1);
		// The first child has already started with locationState 1 from switchTab(1); the value is
		// then cleared to 0.
		CoachAppState.locationState = 0;
	}

	/**
	 * 初始化Tabs
	 */
	private void initTabs() {
		container = (LinearLayout) findViewById(R.id.group_lay_container);
		tab_tv_home = (TextView) findViewById(R.id.group_lay_tab_home);
		tab_tv_search = (TextView) findViewById(R.id.group_lay_tab_search);
		tab_tv_order = (TextView) findViewById(R.id.group_lay_tab_order);
		tab_tv_self = (TextView) findViewById(R.id.group_lay_tab_self);

		tab_tv_home.setOnClickListener(tablistener);
		tab_tv_search.setOnClickListener(tablistener);
		tab_tv_order.setOnClickListener(tablistener);
		tab_tv_self.setOnClickListener(tablistener);

		// The list order home, order, search, self matches ids 1 to 4. However, selectTab uses the
		// list only to clear every selection.
		tabHosts = new ArrayList<TextView>();
		tabHosts.add(tab_tv_home);
		tabHosts.add(tab_tv_order);
		tabHosts.add(tab_tv_search);
		tabHosts.add(tab_tv_self);
	}

	/**
	 * 只显示当前Tab的内容
	 * 
	 * @param tabId
	 */
	final void switchTab(int tabId) {
		// Removes the previous child's view before the new window is added, so only one page is
		// ever in the container.
		container.removeAllViews();
		Intent intent=null;
		switch (tabId) {
		case 1:
			intent=new Intent(HomeGroupActivity.this, HomePageHomeActivity.class);
			// Holds the new id minus the previous one: going from tab 4 to tab 1 gives -3, and
			// reselecting tab 2 gives 0.
			CoachAppState.locationState=1-oldTab;
			oldTab=1;
			break;
		case 2:
			intent=new Intent(HomeGroupActivity.this, StationActivity.class);
			CoachAppState.locationState=2-oldTab;
			oldTab=2;
			break;
		case 3:
			intent=new Intent(HomeGroupActivity.this, HelperCoachListActivity.class);
			CoachAppState.locationState=3-oldTab;
			oldTab=3;
			break;
		case 4:
			intent=new Intent(HomeGroupActivity.this, HomePageUserActivity.class);
			CoachAppState.locationState=4-oldTab;
			oldTab=4;
			break;
		// Any id outside 1 to 4 behaves like tab 1.
		default:
			intent=new Intent(HomeGroupActivity.this, HomePageHomeActivity.class);
			CoachAppState.locationState=1-oldTab;
			oldTab=1;
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Children are keyed by "subactivity" plus the tab id, so each tab has its own record in
		// the LocalActivityManager.
		Window window=getLocalActivityManager().startActivity(
				("subactivity" + tabId), intent);
		container.addView(window.getDecorView(), ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);// 把相应的Activity表现的View添加到容器中
		Logger.debug("", "HomeGroupActivity切换第" + tabId + "");
	}

	/**
	 * 初始化Tabs的状态
	 * 
	 * @param tabId
	 */
	final void selectTab(int tabId) {

		// 先重置Tabs的状态
		int len = tabHosts.size();
		// Clears all four first so that exactly one tab ends up selected; unknown ids select home,
		// matching switchTab's default.
		for (int i = 0; i < len; i++) {
			tabHosts.get(i).setSelected(false);
		}
		switch (tabId) {
		case 1:
			tab_tv_home.setSelected(true);
			break;
		case 2:
			tab_tv_order.setSelected(true);
			break;
		case 3:
			tab_tv_search.setSelected(true);
			break;
		case 4:
			tab_tv_self.setSelected(true);
			break;
		default:
			tab_tv_home.setSelected(true);
			break;
		}
	}

	/**
	 * 监听Back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back event is consumed here, so it never reaches the child page or the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitHelper.exit(HomeGroupActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	// 在这里我们直接把onActivityResult 往里面的 activity 里面传
	// 以便 Childactivity来接收onActivityResult里面的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 10 is forwarded. The current child must be a HomePageHomeActivity for
		// the cast to succeed.
		case 10:
			((HomePageHomeActivity) getLocalActivityManager().getCurrentActivity())
					.handleActivityResult(requestCode, resultCode, data);
			break;
		}
	}
		
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing "homegroup_tag" extra falls back to tab 1.
		int tabIndex = intent.getIntExtra("homegroup_tag", 1);
		selectTab(tabIndex);
		switchTab(tabIndex);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the stack and then pushes this activity, so it is the only entry while it is in
		// front.
		ActivityStackManager.getInstance().clearStack();
		ActivityStackManager.getInstance().pushActivity(HomeGroupActivity.this);
	 }

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call made in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	
}

/*
 * Shows one list of orders, chosen by the integer "TAG" argument read in onCreate. Rows are not
 * loaded here: a pull-down refresh asks the host OrderFuActivity to load them through onPayStatus,
 * and results come back as messages to the handler returned by getHandler. That handler fills
 * result and shows or hides the empty-state views. onAttach must run before onRefresh or a click,
 * because both use the cast host. onCreateView must run before any message arrives, because the
 * handler touches the views and the adapter it creates.
 */
package cn.ralledor.sxphone.coach.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.app.view.xlistview.ListViewListener;
import cn.ralledor.sxphone.app.view.xlistview.XListView;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.sxphone.coach.order.ui.OrderFuActivity;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.HomePageBusOrderActivity;

import com.ta.a.b;

import java.util.ArrayList;

/**
 * 订单Fragment fragment tag 0：待支付 1:待出行
 */
public class OrderFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ListViewListener {

	private Handler handler = new OrderFragmentHandler(this);
	private XListView listview;
	LinearLayout homepageorder_noorder_linear;
	@b
	TextView homepageorder_letgo_tv;

	/**
	 * TAG 0:未支付 1:未出行
	 */
	int TAG;

	/**
	 * The adapter holds this same list and the handler clears and refills it in place, so
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	ArrayList<Orders> result;
	private OrderFuActivity activity;
	
	private TextView tv_noorderlist_tip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments; a missing "TAG" key gives 0.
		TAG = getArguments().getInt("TAG");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2131361947, null);
		listview = (XListView) v
				.findViewById(2131231270);
		homepageorder_noorder_linear = (LinearLayout) v
				.findViewById(cn.ralledor.sxphone.R.id.homepageorder_noorder_linear);
		tv_noorderlist_tip = (TextView) homepageorder_noorder_linear.
				findViewById(2131231575);
		homepageorder_letgo_tv = (TextView) v
				.findViewById(cn.ralledor.sxphone.R.id.homepageorder_letgo_tv);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setListViewListener(this);
		listview.setOnItemClickListener(this);
		homepageorder_letgo_tv.setOnClickListener(this);
		// Each new view starts with an empty list, so rows from an earlier view are not shown
		// again.
		result = new ArrayList<Orders>();
		adapter = new OrderFragment$InnerAdapter(this,getActivity(), result);
		listview.setAdapter(adapter);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not an OrderFuActivity.
		this.activity = (OrderFuActivity) activity;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onRefresh() {
		if (TAG == 0) {
			activity.onPayStatus(1, "0");
		} else if (TAG == 1) {
			activity.onPayStatus(1, "1");
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * listview is null until onCreateView runs, so a message handled before that is ignored.
	 */
	final void stopRefresh() {
		if (listview != null) {
			listview.stopRefresh();
		}
	}

	final void updateEmptyView() {

	}

	OrderFragment$InnerAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {

		Intent intent = new Intent();
		if (TAG == 0) {
			intent.setClass(activity, OrderDetailActivity.class);
			// Position is shifted by one before indexing result, so list position 1 opens
			// result[0].
			intent.putExtra("orders", result.get(position - 1));
		} else if (TAG == 1) {
			intent.setClass(activity, OrderDetailActivity.class);
			intent.putExtra("orders", result.get(position - 1));
		}
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case cn.ralledor.sxphone.R.id.homepageorder_letgo_tv:
			if (activity instanceof HomePageBusOrderActivity) {
				Intent it_hbo = new Intent();
				it_hbo.setAction("homegroup_action");
				activity.sendBroadcast(it_hbo);

			} else {
				startActivity(new Intent(activity, HomeGroupActivity.class));
				activity.finish();
			}
			break;
		}
	}
}

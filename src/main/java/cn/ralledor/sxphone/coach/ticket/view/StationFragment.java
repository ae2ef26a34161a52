/*
 * Lists the stations that the host activity handed over through getMsg, shows how many were found,
 * and opens a details page on top when a row is tapped. The list is read in onCreate and bound in
 * initData; row clicks go to StationItemClickListener, which reads adapter and calls
 * switchFragment.
 */
package cn.ralledor.sxphone.coach.ticket.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.coach.ticket.adapter.StationListAdapter;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;

import java.util.ArrayList;

public class StationFragment extends BaseFragment {

	private ArrayList<Citys> citys;

	private ListView lv_data;

	
	private TextView tv_num;
	private AdapterView.OnItemClickListener listener = new StationItemClickListener(this);
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must hold a list before initData runs, because citys.size() is called there.
		citys = (ArrayList<Citys>) activity.getMsg();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Package-private so StationItemClickListener can look up the tapped row.
	 */
	StationListAdapter adapter;

	@Override
	protected void initData() {
		activity.setTitle("客运站列表");
		tv_num.setText("查询到" + citys.size() + "个车站");
		adapter = new StationListAdapter(activity, R.layout.coach_station_item, citys, ViewHolder.class, null);
		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(listener);

	}
	/**
	 * 在本fragment所在的容器中叠加显示下一层，可退回
	 */
	public void switchFragment(BaseFragment fragment, boolean addToBackStack, int enter, int exit) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(enter, exit, enter, exit);
		// add keeps this fragment underneath, and getId() targets the container this fragment sits
		// in; the same animations are reused when popping back.
		transaction.add(getId(), fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	public static class ViewHolder {
		public TextView tv_station_name;
		public TextView tv_station_address;
		public TextView tv_station_phone;

	}


}

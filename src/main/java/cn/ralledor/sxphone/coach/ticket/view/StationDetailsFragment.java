/*
 * Shows the details of one station record handed over through the host activity's getMsg and
 * offers buttons to dial it, share a preset text or open a map. initData fills each text view from
 * a formatted string resource, putting fixed placeholder text or default hours in place of missing
 * values; onClick dispatches the buttons by view id. The record must be stored with setMsg before
 * this fragment's initData runs, as StationItemClickListener does.
 */
package cn.ralledor.sxphone.coach.ticket.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.ShareUtil;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.BaseFragment;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.coach.ticket.ui.BMapActivity;

import java.sql.Date;

public class StationDetailsFragment extends BaseFragment {

	private Citys citys;

	private TextView tv_name;
	private TextView tv_adress;
	private TextView tv_stationhotline;
	private TextView tv_duration;
	private TextView tv_open_time;
	private TextView tv_busroute;
	private TextView tv_is_open;
	private TextView tv_updateTime;
	/**
	 * Share text loaded from resources in initData and used by every share button.
	 */
	private String willContent;
	@com.ta.a.b
	private Button btn_call;
	@com.ta.a.b
	private Button btn_tent;
	@com.ta.a.b
	private Button btn_pengyou;
	@com.ta.a.b
	private Button btn_weibo;
	@com.ta.a.b
	private Button btn_qzone;
	@com.ta.a.b
	private Button btn_qq;
	@com.ta.a.b
	private Button btn_location;



	@Override
	protected void initData() {
		activity.setTitle("客运站详情");
		willContent = getString(R.string.yaochesan_content);
		// Casts whatever the activity last stored; a value of another type throws
		// ClassCastException here.
		citys = (Citys) activity.getMsg();

		hideKeyboard();
		tv_name.setText(citys.getBusshortname());
	
	
		tv_adress.setText(formatString(R.string.coach_adress, citys.getAddress()));

		String phone = citys.getStationhotline();
		if (StringUtils.isEmptyOrNull(phone)) {
			phone = "暂无客运站电话";
		}
		tv_stationhotline.setText(formatString(R.string.coach_phone, phone));
		
		String duration = citys.getSelldaynum();
		if (StringUtils.isEmptyOrNull(duration)) {
			duration="暂无预售期信息";
		}else{
			duration=formatString(R.string.coach_duration,duration);
		}
		tv_duration.setText(duration);
		
		String startTime = citys.getRunbegintime();
		String endTime = citys.getRunendtime();
		// Missing opening hours fall back to 09:00 to 17:00 rather than leaving the line blank.
		if (StringUtils.isEmptyOrNull(startTime)) {
			startTime = "09:00";
		}
		if (StringUtils.isEmptyOrNull(endTime)) {
			endTime = "17:00";
		}
		tv_open_time.setText(formatString(R.string.coach_open_time, startTime, endTime));
		
		String route = citys.getBusroute();
		if (StringUtils.isEmptyOrNull(route)) {
			route="暂无信息";
		}
		tv_busroute.setText(formatString(R.string.laibin_route, route));
		
		// Only the exact string "1" counts as open for ticket sales; any other value, including
		// null, shows the not-opened text.
		if ("1".equals(citys.getIscansell())) {
			tv_is_open.setText(formatString(R.string.is_open, "已开通售票"));
		} else {
			tv_is_open.setText(formatString(R.string.is_open, "暂未开通"));
		}
		// The update time must be a millisecond count in text form; Long.valueOf throws
		// NumberFormatException on null or non-numeric text.
		Date date = new Date(Long.valueOf(citys.getUpdateTime()));
		tv_updateTime.setText(formatString(R.string.update_time, date.toLocaleString()));
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			String phone = citys.getStationhotline();
			// A missing number shows a toast instead of opening the dialer.
			if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
				MyApplication.showToast("暂无客运站电话");
				return;
			}
			if (phone.contains("/")) {
				// When several numbers are joined by "/", only the first is dialled, e.g.
				// "111/222" becomes "111".
				phone = phone.split("/")[0];
			}
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			break;
		case R.id.btn_tent:
			ShareUtil.shareToTent(activity, willContent);
			break;
		case R.id.btn_pengyou:
			ShareUtil.shareToPengyou(activity, willContent);
			break;
		case R.id.btn_weibo:
			ShareUtil.shareToWeibo(activity, willContent);
			break;
		case R.id.btn_qzone:
			ShareUtil.shareToQzone(activity, willContent);
			break;
		case R.id.btn_qq:
			ShareUtil.shareToQq(activity, willContent);
			break;
		case R.id.btn_location:
			String cityname =citys.getBusname();
			// The name is stored before the check, so an empty name still overwrites
			// CoachAppState.shareContent even though no map opens.
			CoachAppState.shareContent=cityname;
			if (TextUtils.isEmpty(cityname) || "null".equals(cityname)) {
				return;
			}
			activity.startActivity(BMapActivity.class, 0);
			break;
		}
	}
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getActivity().getCurrentFocus();
		// With no focused view there is no window token to close the keyboard from, so nothing is
		// done.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

}

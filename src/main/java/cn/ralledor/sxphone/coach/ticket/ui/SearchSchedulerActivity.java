/*
 * Lists coach schedules for one date between a start and a reach station, and lets the user change
 * the date, sort, filter, expand a row for details or start a purchase. The full result set lives
 * in dataList, first taken from the launching intent. UIList is the filtered subset given to the
 * adapter: applyFilter rebuilds it in place from dataList using the TicksFilter bitmasks, and
 * every sort reorders both lists so a rebuild keeps the order. Date changes rewrite con_startDate,
 * reload through TicketService with a callback object and redraw the header in updateDateView. One
 * shared detail view is moved into whichever row's ViewHolder is expanded, tracked by mViewHolder.
 * Buying starts in submitBuy with a booking check, with checkRefundTimeBeforeBuy and buyTicket
 * covering later steps through further callback objects.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ActivityStack;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ScheduleComparators;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.util.ViewSlideHelper;
import cn.ralledor.sxphone.app.view.xlistview.ListViewListener;
import cn.ralledor.sxphone.app.view.xlistview.XListView;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;
import cn.ralledor.sxphone.coach.ticket.bean.TicksFilter;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.UserService;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class SearchSchedulerActivity extends BaseActivity implements
		ListViewListener {
	private String startStation;
	private String reachStation;
	private String reachCity;
	// Price tab state: 0 means no price sort, 1 sorted high to low, 2 low to high; tapping the
	// time tab resets it to 0.
	private int pricepaixu;
	// Time tab state: 0 means no time sort, 1 latest first, 2 earliest first; tapping the price
	// tab resets it to 0.
	private int timepaixu;

	private View v_cancel;
	// Query date as yyyy-MM-dd; updateDateView splits it on '-' and parses three integers, so any
	// other shape throws there.
	private String con_startDate;
	private TextView tv_dataday;// 日  
	private String con_lunarday;
	private TextView tv_luner_dataday;
	private TextView beforeday;
	private TextView afterday;
	private LinearLayout ll_dataday;
	// Filled by updateDateView, which leaves mMonth zero-based (0 to 11) when it returns.
	private int mYear;
	private int mMonth;
	private int mDay;
	private Dialog dialogChoiceStation;
	private Button btn_sale;

	private Button btn_filter;
	private Button btn_sort;
	private LinearLayout ll_over;
	String passedStationShow;

	// 排序
	private RadioGroup rg_sort;
	private View nomoreschdule;
	LinearLayout ll_recommend;

	private TextView tab_scheduler_time;
	private TextView tab_scheduler_price;
	private TextView tab_scheduler_cansell; 
	private TextView tab_scheduler_station;

	RadioButton rb_price_high;
	RadioButton rb_price_low;
	RadioButton rb_time_high;
	RadioButton rb_time_low;

	XListView xlistView;
	ListView stationListView;
	private TextView tvzongjilu;
	// Full unfiltered result list; UIList is derived from it and never the other way round.
	ArrayList<WebScheduleVo> dataList;
	// Last sort code passed to sortByPosition (1 to 4); sortByRadioId does not update it.
	int sortPostion = 0;

	cn.ralledor.sxphone.coach.ticket.adapter.WebScheduleAdapter adapter;
	private TextView tv_recommend_departcity;
	private TextView tv_recommend_reachcity;
	private TextView tv_recommend_price;

	private TextView tv_banci;
	private TextView tv_bus_type;
	private TextView tv_bus_state;
	private TextView tv_licheng;
	
	TextView failmessage;// 重试按钮
	
	TextView tv_station;
	
	// Label state of the on-sale tab: 1 shows 可购班次, 0 shows 全部班次.
	private int cansell;
	
	 //获取配置表 
	cn.ralledor.sxphone.storage.SharedPrefsStore config;

	private View inflate;
	SearchSchedulerActivity$ViewHolder mViewHolder;
	private cn.ralledor.sxphone.coach.ticket.service.TicketService ticketServer;
	// 记录点击日历的控件编号
	private static int controlcount = 1;

	// Loading dialog, shown and dismissed through schedulerHandler's SEARCHING and DISMISSDIALOG
	// messages.
	cn.ralledor.sxphone.app.view.LoadingDialog2 myDialog;
	cn.ralledor.sxphone.coach.order.view.TipDialog getDepartureTimeDialog;

	private VipUser vipUser;

	// Holds the on-sale flag, a time-of-day bitmask and a station bitmask, all read by
	// applyFilter.
	TicksFilter filter = new TicksFilter();
	private SellTimer sellTime_01;
	private String userid;

	String id = "";
	// Scratch date shared by the day-stepping handlers and updateDateView; updateBeforeDayButton
	// and updateAfterDayButton compare against whatever updateDateView last parsed into it.
	private Date date = null;

	// Creates the ticket service and loading dialog, then binds click listeners last, so no click
	// that calls loadSchedules can run before ticketServer and myDialog exist.
	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.schedules_title), R.drawable.header_back,
				0 );
		ticketServer = new cn.ralledor.sxphone.coach.ticket.service.TicketService();
		myDialog = new cn.ralledor.sxphone.app.view.LoadingDialog2(this,
				ticketServer);
		btn_sale.setSelected(filter.isOnSale());
		// With no radio preselected, the first choice in the sort panel fires a checked change and
		// so sorts.
		rg_sort.clearCheck();
		bindClickListeners();
	}

	// Looks up views, reads the search arguments from the launching intent and binds UIList to the
	// adapter; it ends with updateDateView, so con_startDate must already be set by then.
	@Override
	protected void findViewById() {
		nomoreschdule = View.inflate(getBaseContext(),
				R.layout.item_no_more_schedule, null);
		ll_over = (LinearLayout) findViewById(R.id.mys_scheduler_ll_over);
		// 发车日期
		ll_dataday = (LinearLayout) findViewById(R.id.mys_search_ll_dateselect);
		v_cancel = findViewById(R.id.mys_scheduler_v_cancel);
		failmessage = (TextView) findViewById(R.id.tv_scheduler_failmessage);

		Intent intent = getIntent();
		tvzongjilu = (TextView) findViewById(R.id.mys_search_tv_zongjilu);

		xlistView = (XListView) findViewById(R.id.mys_search_lv_schedulelistview);
		// Pull-to-refresh reaches onRefresh, which reloads; load-more is off, so onLoadMore never
		// has work to do.
		xlistView.setPullLoadEnable(false);
		xlistView.setPullRefreshEnable(true);
		xlistView.setListViewListener(this);
		tv_dataday=(TextView) findViewById(R.id.mys_search_tv_date);
		tv_luner_dataday=(TextView) findViewById(R.id.mys_search_tv_luner_date);

		con_startDate = intent.getStringExtra("startDate");
		startStation = intent.getStringExtra("startStation");
		reachStation = intent.getStringExtra("reachStation");
		reachCity = intent.getStringExtra("reachCity");
		dataList = intent.getParcelableArrayListExtra("schedule");

		// The list starts unfiltered: UIList receives every schedule in dataList.
		UIList.addAll(dataList);
		adapter = new cn.ralledor.sxphone.coach.ticket.adapter.WebScheduleAdapter(
				this, R.layout.item_scheduler, UIList,
				SearchSchedulerActivity$ViewHolder.class, this);
		// The footer is added before setAdapter because older ListView versions reject a footer
		// added after the adapter is set.
		xlistView.addFooterView(nomoreschdule);
		xlistView.setAdapter(adapter);
		xlistView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		beforeday = (TextView) findViewById(R.id.mys_search_tv_before_day);
		afterday = (TextView) findViewById(R.id.mys_search_tv_after_day);
		btn_sort = (Button) findViewById(R.id.mys_scheduler_bt_paixu);
		btn_filter = (Button) findViewById(R.id.mys_scheduler_bt_shaixuan);

		btn_sale = (Button) findViewById(R.id.mys_scheduler_btn_keshou);

		rg_sort = (RadioGroup) findViewById(R.id.mys_scheduler_rg_paixu);

		// tab
		tab_scheduler_time = (TextView) findViewById(R.id.tv_scheduler_tab_time);
		tab_scheduler_price = (TextView) findViewById(R.id.tv_scheduler_tab_price);
		tab_scheduler_cansell = (TextView) findViewById(R.id.tv_scheduler_tab_cansell);
		tab_scheduler_station = (TextView) findViewById(R.id.tv_scheduler_tab_station);

		// menu
		rb_time_low = (RadioButton) findViewById(R.id.rb_scheduler_rg_paixu_time_low);
		rb_time_high = (RadioButton) findViewById(R.id.rb_scheduler_rg_paixu_time_hight);
		rb_price_low = (RadioButton) findViewById(R.id.rb_scheduler_rg_paixu_price_low);
		rb_price_high = (RadioButton) findViewById(R.id.rb_scheduler_rg_paixu_price_hight);

		ll_recommend = (LinearLayout) findViewById(R.id.mys_search_ll_recommend);
		tv_recommend_departcity = (TextView) ll_recommend
				.findViewById(R.id.tv_item_scheduler_recommend_departcity);
		tv_recommend_reachcity = (TextView) ll_recommend
				.findViewById(R.id.tv_item_scheduler_recommend_reachcity);
		tv_recommend_price = (TextView) ll_recommend
				.findViewById(R.id.tv_item_scheduler_recommend_price);

		// Must run before any row is expanded, since expandScheduleItem writes into the views
		// created there.
		initDetailView();
		btn_sort.setOnTouchListener(filterSortTouchListener);
		btn_filter.setOnTouchListener(filterSortTouchListener);

		updateDateView();

	}

	// Inflates the detail view once; expandScheduleItem moves this single view into the expanded
	// row, so the tv_* detail fields always refer to that one shared view.
	public void initDetailView() {
		// 班次详情
		inflate = View.inflate(getBaseContext(),
				R.layout.item_scheduler_banci_view, null);
		tv_banci = (TextView) inflate.findViewById(R.id.tv_item_scheduler_banci_detail);
		tv_bus_type = (TextView) inflate
				.findViewById(R.id.tv_item_scheduler_bus_type_detail);
		tv_bus_state = (TextView) inflate
				.findViewById(R.id.tv_item_scheduler_bus_state_detail);
		tv_licheng = (TextView) inflate
				.findViewById(R.id.tv_item_scheduler_licheng_detail);
		tv_station = (TextView) inflate
				.findViewById(R.id.tv_item_scheduler_station);
	}
	
	// Registers the activity as click listener for the controls whose ids setListenerAction
	// switches on.
	private void bindClickListeners() {
		v_cancel.setOnClickListener(this);
		btn_sale.setOnClickListener(this);
		btn_filter.setOnClickListener(this);
		btn_sort.setOnClickListener(this);
		beforeday.setOnClickListener(this);
		afterday.setOnClickListener(this);
		ll_dataday.setOnClickListener(this);
		failmessage.setOnClickListener(this);
		tab_scheduler_time.setOnClickListener(this);
		tab_scheduler_price.setOnClickListener(this);
		tab_scheduler_cansell.setOnClickListener(this);
		tab_scheduler_station.setOnClickListener(this);

		ll_recommend.setOnClickListener(this);

		xlistView.setOnScrollListener(new SchedulerScrollListener(this));
	}

	// Toggles a row's detail: collapses whatever is open, then either forgets the row if it was
	// the open one, or attaches the shared detail view to it and fills it from
	// UIList.get(postion), which must be the row's own schedule.
	public void expandScheduleItem(View convertView, int postion) {
		// Detaching first is needed because addView below throws if the shared detail view still
		// has a parent.
		collapseDetail();
		SearchSchedulerActivity$ViewHolder holder = (SearchSchedulerActivity$ViewHolder) convertView.getTag();
		if (holder.equals(mViewHolder)) {
			mViewHolder = null;
			return;
		}
		mViewHolder = holder;
		setArrowExpanded();

		mViewHolder.ll_schedule_detail.addView(inflate);

		WebScheduleVo vo = UIList.get(postion);

		String departdate = vo.getDepartdate();
		long stationorgid = vo.getStationorgid();
		String code = vo.getCode();
		String passedstationshow = vo.getPassedstationshow();
		// Passed stations not loaded yet: show -- now and request them; the callback receives this
		// vo.
		if (TextUtils.isEmpty(passedstationshow)) {
			showPassedStation("--");
			ticketServer.getPassedStations(stationorgid + "", departdate, code, new RouteStationCallback(this, vo));
		} else {
			showPassedStation(passedstationshow);
		}

		// Copies the station address from the sell-timer entry with the same stationorgid; if
		// several match, the last one wins.
		for (int i = 0; i < cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.size(); i++) {

			if (vo.stationorgid == cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList
					.get(i).getStationorgid()) {
				vo.setAddress(cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList
						.get(i).getAddress());
			}
		}
		// Only scheduletype 3 shows the address, replacing the passed-station text just written to
		// the same tv_station.
		if ("3".equals(vo.getScheduletype())) {

			tv_station.setText("出发站详细地址：" + vo.getAddress());

		}

		tv_banci.setText(String.format(getString(R.string.banci_fomat),
				vo.getCode()));
		String seattype = vo.getSeattype();
		
		// An empty seat type or 0 shows as --; rundistance below is handled the same way for empty
		// or the literal string null.
		if (TextUtils.isEmpty(seattype) || "0".equals(seattype)) {
			seattype = "--";
		}
		tv_bus_type.setText(String.format(getString(R.string.bus_type_fomat),
				vo.getBustype(), seattype));
		
		String rundistance = vo.getRundistance();
		if (TextUtils.isEmpty(rundistance) || "null".equals(rundistance)) {
			rundistance = "--";//里程
		}
		tv_licheng.setText(String.format(getString(R.string.licheng_fomat),
				rundistance));

		// iscansell codes: 1 can sell, 0 closed, 2 and 3 the two not-enough-ticket texts, 4 a
		// sell-time window, 5 the depart-time text; any other value writes nothing, so the shared
		// view keeps its previous text.
		if ("2".equals(vo.getIscansell())) {
			showBusState(getString(R.string.bus_state_auto_ticket_not_enough));
		} else if ("1".equals(vo.getIscansell())) {

			showBusState(getString(R.string.bus_state_can_sell));
		} else if ("0".equals(vo.getIscansell())) {
			showBusState(getString(R.string.bus_state_closed));
		} else if ("3".equals(vo.getIscansell())) {
			showBusState(getString(R.string.bus_state_agent_ticket_not_enough));
		} else if ("4".equals(vo.getIscansell())) {

			// Leaves sellTime_01 on the entry for this schedule's station, or null when none matches.
			sellTime_01 = null;
			for (SellTimer bean1 : cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList) {
				if (vo.equals(bean1)) {
					sellTime_01 = bean1;
				}
			}

			// If either end of the window is missing, both fall back, e.g. a matched entry with an
			// empty end time still shows 5:30--17:30.
			mysellstarttime = sellTime_01 != null ? sellTime_01.getSellstarttime() : null;
			mysellendtime = sellTime_01 != null ? sellTime_01.getSellendtime() : null;
			if (TextUtils.isEmpty(mysellstarttime)
					|| TextUtils.isEmpty(mysellendtime)) {
				mysellstarttime = "5:30";
				mysellendtime = "17:30";
			}
			showBusState("该班次可售时间范围:\n" + mysellstarttime + "--" + mysellendtime);
		}
		else if("5".equals(vo.getIscansell())){
			showBusState(getString(R.string.depart_time_not_sell));
		}
	}

	// Sell window last shown by expandScheduleItem for a schedule with iscansell 4.
	private String mysellendtime;
	private String mysellstarttime;

	/** 收缩班次详情 */
	final void collapseDetail() {
		// Only detaches the detail view and resets the arrow; callers clear mViewHolder themselves
		// when no row should stay open.
		if (mViewHolder != null){
			setArrowCollapsed();
			mViewHolder.ll_schedule_detail.removeAllViews();
		}
	}

	// Every click first closes any open detail and forgets the open row, then dispatches on the
	// view id.
	@Override
	public void setListenerAction(View v) {
		/** 收缩班次详情 */
		collapseDetail();
		mViewHolder = null;
		switch (v.getId()) {
		case R.id.mys_scheduler_bt_shaixuan:
			// The filter button checks dataList while the sort button checks UIList, so sorting
			// needs at least one visible row.
			if (dataList != null && dataList.size() > 0) {
				btn_filter.setSelected(false);// 未点击过筛选按钮
				btn_sort.setSelected(true);
				showSortOrFilterPanel(true);
			} else {
				MyApplication.showToast("没有可筛选的数据");
			}
			break;

		// 右键排序
		case R.id.mys_scheduler_bt_paixu:
			if (UIList != null && UIList.size() > 0) {
				btn_filter.setSelected(false); // 未点击过筛选按钮
				btn_sort.setSelected(true);
				showSortOrFilterPanel(false);
			} else {
				MyApplication.showToast("没有可排序的数据");
			}
			break;
		case R.id.mys_search_tv_before_day:
			// Stepping back is refused when the parsed date, at 00:00, is before now: from today's
			// date it is refused, while from tomorrow it moves to today.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date today = new Date();
			try {
				date = sdf.parse(con_startDate);
				if (date.before(today)) {
					MyApplication.showToast("查询日期不可小于最小可售日期:" + sdf.format(today));
					return;
				}
				date = addDays(date, -1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// On a ParseException, date keeps its previous value and that value is formatted here.
			con_startDate = sdf.format(date);
			// Reload first, then redraw the header for the new date.
			loadSchedules();
			updateDateView();
			break;
		case R.id.mys_search_tv_after_day:
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat mysdf = new SimpleDateFormat("yyyy-MM-dd");
			int maxDaysLate = cn.ralledor.sxphone.coach.common.CoachAppState.maxDaysAhead;
			try {
				date = mysdf.parse(con_startDate);
				today = Calendar.getInstance().getTime();
				date = addDays(date, 1);
				// The limit is now plus maxDaysAhead minus 1 days, time of day included: with
				// maxDaysAhead 10 and today D, stepping to D+9 at 00:00 is allowed (it is before
				// D+9 at the current time) but D+10 is refused.
				Date previous = addDays(today, maxDaysLate - 1);
				if (date.getTime() >= previous.getTime()) {
					MyApplication.showToast("查询日期不可大于最大可售日期:"
							+ mysdf.format(previous));
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			con_startDate = sdf.format(date);
			loadSchedules();
			updateDateView();
			break;
		case R.id.mys_search_ll_dateselect:
			// Arms onNewIntent so the date returned by the calendar triggers one reload; the
			// calendar receives this class name under mycanlendar.
			controlcount = 1;
			Intent ticketintent = new Intent(this, CanlendarActivity2.class);
			ticketintent.putExtra("cantitle", "请选择日期");
			ticketintent.putExtra("canfoot", "取消选择");
			ticketintent.putExtra("mycanlendar", "SearchSchedulerActivity");
			startActivity(ticketintent);
			this.overridePendingTransition(R.anim.bottom_menu_in,
					R.anim.bottom_menu_out);
			hideFilterPanel();
			break;
		case R.id.tv_scheduler_failmessage:
			loadSchedules();
			break;
		case R.id.mys_scheduler_btn_keshou:
			if(dataList!=null&&dataList.size()>0){
				// Flips the on-sale flag, mirrors it on the button, rebuilds UIList, and then
				// refreshes the count and list visibility.
				filter.setOnSale(!filter.isOnSale());
				btn_sale.setSelected(filter.isOnSale());
				applyFilter();
				updateDateView();
			} else {
				MyApplication.showToast("没有可筛选的数据");
			}
			
			break;
		// 购票按钮
		case 2131230772:
			// Not logged in: open the login screen and stop, so the buy button must be tapped
			// again afterwards.
			if (!cn.ralledor.sxphone.coach.common.CoachAppState.isLoggedIn) {
				startOneActivity(UserLoginAcitivty.class);
				return;
			} else {
				config = MyApplication.loadLocalUser();
				if (cn.ralledor.sxphone.coach.common.CoachAppState.isLoggedIn) {
					vipUser = config.loadObject(VipUser.class);
					userid = vipUser.getUserid();
				} else {
					userid = "";
				}
			}
			// The buy button's tag is read as an index into UIList.
			int position = (Integer) v.getTag();
			//主view
			View parent = (View) v.getParent().getParent().getParent().getParent();
			WebScheduleVo vo = UIList.get(position);
			cn.ralledor.sxphone.coach.common.CoachAppState.appVersion = vo.getScheduletype();

			// Only sellable schedules (iscansell 1) go to purchase; any other state expands the
			// row so its detail shows why.
			if ("1".equals(vo.getIscansell())) {
				com.b.a.b.a(this, "btn_buy_ticket");
				// submitBuy starts right after this request, without waiting for its callback.
				loadUserProfile("016|018|038");
				submitBuy(userid, vo, vipUser);
			} else {
				com.b.a.b.a(this, "btn_bus_vehicledetial");
				expandScheduleItem(parent, position);
			}

			break;
		case R.id.rl_item:
			// A row tap reads the position from the buy button inside the row.
			position = ((Integer) v.findViewById(2131230772).getTag()).intValue();
			expandScheduleItem(v, position);
			break;
			
		case R.id.mys_scheduler_v_cancel:
			hideFilterPanel();
			break;
		case R.id.mys_scheduler_filter_bt_cancle:
			if (dialogChoiceStation.isShowing())
				dialogChoiceStation.dismiss();
			break;
		case R.id.mys_scheduler_filter_bt_submit:
			if (dialogChoiceStation.isShowing()) {
				// At least one station must stay checked, otherwise the dialog stays open.
				int count = stationListView.getCheckedItemCount();
				if (count == 0) {
					MyApplication.showToast("最少选择一个出发站");
					break;
				}
				Logger.debug("zyq", "count:" + count
						+ stationListView.getCheckedItemPositions().toString());
				// Order matters: the mask is saved before applyFilter reads it, and updateDateView
				// then shows the new count.
				saveStationFilter();
				applyFilter();
				updateDateView();
				dialogChoiceStation.dismiss();
			}
			break;
		case R.id.tv_scheduler_tab_time:
			// Cycles 0 to 1, then alternates between 1 and 2. State 1 sorts with code 2 (latest
			// first) and state 2 with code 1, matching the labels in updateSortTabTexts.
			if (timepaixu == 0) {
				timepaixu = 1;
			} else if (timepaixu == 1) {
				timepaixu = 2;
			} else if (timepaixu == 2) {
				timepaixu = 1;
			} else {
				timepaixu = 0;
			}
			if (UIList != null && UIList.size() > 0) {
				if (timepaixu == 1) {
					sortByPosition(2);
				} else {
					sortByPosition(1);
				}
			}
			pricepaixu = 0;
			updateSortTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tv_scheduler_tab_price:
			// Same cycle for price: state 1 sorts with code 4 (highest first), state 2 with code
			// 3.
			if (pricepaixu == 0) {
				pricepaixu = 1;
			} else if (pricepaixu == 1) {
				pricepaixu = 2;
			} else if (pricepaixu == 2) {
				pricepaixu = 1;
			} else {
				pricepaixu = 0;
			}
			if (UIList != null && UIList.size() > 0) {
				if (pricepaixu == 1) {
					sortByPosition(4);
				} else {
					sortByPosition(3);
				}
			}
			timepaixu = 0;
			updateSortTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tv_scheduler_tab_cansell:
			// Toggles the label state and, only when there is data, flips the on-sale flag and
			// refilters.
			if (cansell == 0) {
				cansell = 1;
			} else if (cansell == 1) {
				cansell = 0;
			} else {
				cansell = 0;
			}
			if(dataList!=null&&dataList.size()>0){
				filter.setOnSale(!filter.isOnSale());
				applyFilter();
				updateDateView();
			} 
			
			updateSortTabTexts(timepaixu, pricepaixu, cansell);
			break;
		case R.id.tv_scheduler_tab_station:
			// The station dialog opens only when there is at least one sell-timer station to
			// choose from.
			if (cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.size() > 0) {
				showStationDialog();
			}
			break;

		default:
			break;
		}
	}

	// Starts the booking check for vo against the current city's URL and IP; the callback gets the
	// VIP user and vo.
	public void submitBuy(String userid, WebScheduleVo vo,
			cn.ralledor.sxphone.user.bean.VipUser vipUser) {
		ticketServer.checkBooking(userid, cn.ralledor.sxphone.coach.common.CoachAppState.cityMessage.getUrl(),
				cn.ralledor.sxphone.coach.common.CoachAppState.cityMessage.getIP(), vo.getId(), new TicketBookingCallback(
						this, vipUser, vo));
	}

	public void checkRefundTimeBeforeBuy(String userid, String stationorgid,
			String sourcetype, WebScheduleVo vo,
			HashMap<String, String> hashMap) {

		// A non-empty notinrefundtime message is shown as a notice first; otherwise buying
		// proceeds at once.
		String string = hashMap.get("notinrefundtime");
		if (StringUtils.isNullOrEmpty(string)) {
			buyTicket(userid, stationorgid, sourcetype, vo);
		} else {
			// Two-button notice: the first listener gets the same purchase arguments, the second
			// only the activity.
			getDepartureTimeDialog = new cn.ralledor.sxphone.coach.order.view.TipDialog(this, "友情提示", string,
					new String[] { "知道了", "选择其他班次" }, new View.OnClickListener[] {
							new DepartureTimeConfirmListener(this, userid, stationorgid, sourcetype, vo),
							new DepartureTimeCancelListener(this) });
			if (getDepartureTimeDialog != null) {
				getDepartureTimeDialog.show();

			}
		}

	}

	// Requests an order for vo's id; OrderPrepareCallback receives the result together with vo.
	final void buyTicket(String userid, String stationorgid, String sourcetype,
			WebScheduleVo vo) {
		ticketServer.prepareOrder(userid, stationorgid, sourcetype, vo.getId(), new OrderPrepareCallback(this, vo));
	}

	public void showPassedStation(String msg) {
		tv_station.setText("途经站：" + msg);
	}

	// Message codes for schedulerHandler; UPDATEUI is accepted but does nothing.
	private final int SEARCHING = 99;
	private final int UPDATEUI = 100;
	private final int DISMISSDIALOG = 101;
	String searchString = "班次查询中";

	boolean hasFinishedR = true;
	// Cleared when a schedule search starts in loadSchedules.
	boolean hasFinishedB = true;
	// False until initFilterPanel first builds the panel; while false, the time checkboxes start
	// unchecked instead of mirroring the filter mask.
	private boolean first = false;

	// Searches schedules for con_startDate in the current city to reachStation; the loading
	// message is posted before the request and the result goes to SchedulerListCallback.
	public void loadSchedules() {

		hasFinishedB = false;
		schedulerHandler.sendEmptyMessage(SEARCHING);
		ticketServer.searchSchedules(con_startDate, cn.ralledor.sxphone.coach.common.CoachAppState.cityMessage.getCitycode(),cn.ralledor.sxphone.coach.common.CoachAppState.cityMessage.getUrl(), 
				cn.ralledor.sxphone.coach.common.CoachAppState.cityMessage.getIP(), reachStation, new SchedulerListCallback(this));
		
	}
	

	// Created on the main thread, so its messages are handled there; onDestroy removes any still
	// pending.
	@SuppressLint("HandlerLeak")
	Handler schedulerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEARCHING:
				SpannableString ss2 = new SpannableString(searchString);
				myDialog.showMessage(ss2);
				break;
			case DISMISSDIALOG:
				myDialog.dismiss();
				break;
			case UPDATEUI:

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// Calendar.add rolls months and years as needed, e.g. one day after the 31st of a 31-day month
	// is the 1st of the next; the time of day is kept.
	public static Date addDays(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	// Rows the adapter shows. The adapter holds this same list object, so it is only changed in
	// place (clear, add, sort), never reassigned.
	private ArrayList<WebScheduleVo> UIList = new ArrayList<WebScheduleVo>();

	// Redraws the date header, the arrow buttons and the result count from con_startDate, and
	// publishes the date as CoachAppState.chosenDate.
	final void updateDateView() {
		updateListVisibility();
		String[] split = con_startDate.trim().split("-");
		mYear = Integer.valueOf(split[0]);
		mMonth = Integer.valueOf(split[1]);
		mDay = Integer.valueOf(split[2]);
		Calendar mycalendar=Calendar.getInstance();
		mycalendar.set(Calendar.YEAR, mYear);  
	    // Calendar months are zero-based, so month 3 from the string becomes index 2.
	    mycalendar.set(Calendar.MONTH, mMonth - 1); 
	    mycalendar.set(Calendar.DAY_OF_MONTH, mDay); 
	    int m_week=mycalendar.get(Calendar.DAY_OF_WEEK);
		con_lunarday=cn.ralledor.sxphone.app.util.WeekUtils.getWeekName(m_week);
		
		String dateValue = cn.ralledor.sxphone.coach.common.CoachAppState.chosenDate = con_startDate;
		tv_dataday.setText(dateValue);
		tv_luner_dataday.setText(con_lunarday);
		
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

		try {
			date = sdf2.parse(con_startDate);
			// Both arrows are re-enabled first so a button disabled for an earlier date comes
			// back; the range checks below disable them again where needed.
			beforeday.setEnabled(true);
			beforeday.setTextColor(getResources()
					.getColor(R.color.app_big_text_black_bcc));
			afterday.setEnabled(true);
			afterday.setTextColor(getResources().getColor(R.color.app_big_text_black_bcc));
			updateBeforeDayButton();
			updateAfterDayButton();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Today and tomorrow override the weekday name.
		if (cn.ralledor.sxphone.app.util.LunarCalendar.isToday(con_startDate)) {
			tv_luner_dataday.setText("今天");
		}

		if (cn.ralledor.sxphone.app.util.LunarCalendar.isTomorrow(con_startDate)) {
			tv_luner_dataday.setText("明天");
		}

		if (dataList != null && dataList.size() > 0) {
			tvzongjilu
					.setText(Html
							.fromHtml(String
									.format("<html><body>从%1$s到%2$s搜索结果为<font color=\"#1D6FD6\">%3$d</font>条</body></html>",
											startStation,
											reachStation, UIList.size())));
		} else {
			tvzongjilu
					.setText(Html
							.fromHtml(String
									.format("<html><body>从%1$s到%2$s搜索结果为<font color=\"#1D6FD6\">%3$d</font>条</body></html>",
											startStation,
											reachStation, UIList.size())));
		}
		// With a start city name set and a total count of exactly 1, that name replaces the result
		// summary.
		if (!StringUtils.isEmptyOrNull(cn.ralledor.sxphone.coach.common.CoachAppState.startCityName)
				&& cn.ralledor.sxphone.coach.common.CoachAppState.totalCount == 1) {
			tvzongjilu.setText(cn.ralledor.sxphone.coach.common.CoachAppState.startCityName);
		}
		// Left zero-based after the Calendar use above; the next call parses it afresh from
		// con_startDate.
		mMonth -= 1;// 空出月的index（0~11）
	}

	private void updateAfterDayButton() {
		Date si = new Date();
		// Turns the button off once date is past now plus maxDaysAhead minus 2 days: with
		// maxDaysAhead 10 and today D, D+9 at 00:00 is past D+8 at the current time, so no further
		// step is offered from D+9, in line with the limit in setListenerAction.
		Date ri = addDays(si, cn.ralledor.sxphone.coach.common.CoachAppState.maxDaysAhead - 2);
		if (date.after(ri)) {
			afterday.setEnabled(false);
			afterday.setTextColor(getResources().getColor(R.color.app_ash));
		}
	}

	private void updateBeforeDayButton() {
		Date si = new Date();
		// The date at 00:00 of today is already before now, so on today's date the back arrow is
		// off.
		if (date.before(si)) {
			beforeday.setEnabled(false);
			beforeday.setTextColor(getResources().getColor(R.color.app_ash));
		}
	}

	// An empty list hides the list view and shows the retry message, which reloads when tapped.
	private void updateListVisibility() {
		if (UIList == null || UIList.size() == 0) {
			failmessage.setVisibility(View.VISIBLE);
			xlistView.setVisibility(View.GONE);
		} else {
			xlistView.setVisibility(View.VISIBLE);
			failmessage.setVisibility(View.GONE);
		}
	}

	/**
	 * 当前activity已存在再次点击
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		//修改日期
		String dataday = intent.getStringExtra("dataday");
		String lunarday = intent.getStringExtra("lunarday");
		// Empty extras keep the current date and weekday label.
		if(!TextUtils.isEmpty(dataday)) {
			con_startDate = dataday;
		}
		if(!TextUtils.isEmpty(lunarday)) {
			con_lunarday = lunarday;
		}
		// Reloads only when armed by the calendar click, then disarms; controlcount is static, so
		// this state is shared by all instances of the screen.
		if(controlcount == 1) {
			loadSchedules();
			updateDateView();
			controlcount = 2;
		}
	}

	// 处理点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the sort or filter panel when it is shown, and finishes the screen only when
		// it is hidden; both paths consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果点击的是后退键
			if (ll_over.getVisibility() == View.GONE) {
				finish();
				return true;
			} else {
				hideFilterPanel();
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// Same sorts as sortByPosition, chosen by radio id. Each sorts both UIList and dataList,
	// because applyFilter rebuilds UIList by walking dataList in order.
	void sortByRadioId(int id) {
		switch (id) {
		// 时间从早到晚
		case R.id.rb_scheduler_rg_paixu_time_low:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.BY_DEPART_ASC);
			Collections.sort(dataList, ScheduleComparators.BY_DEPART_ASC);
			break;
		// 时间从晚到早
		case R.id.rb_scheduler_rg_paixu_time_hight:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.BY_DEPART_DESC);
			Collections.sort(dataList, ScheduleComparators.BY_DEPART_DESC);
			break;
		// 价格从低到高
		case R.id.rb_scheduler_rg_paixu_price_low:
			Collections.sort(UIList, ScheduleComparators.BY_PRICE_ASC);
			Collections.sort(dataList, ScheduleComparators.BY_PRICE_ASC);
			break;
		// 价格从高到低
		case R.id.rb_scheduler_rg_paixu_price_hight:
			Collections.sort(UIList, ScheduleComparators.BY_PRICE_DESC);
			Collections.sort(dataList, ScheduleComparators.BY_PRICE_DESC);
			break;
		}
		adapter.notifyDataSetChanged();
	}

	final void applyFilter() {
		// Rebuilds UIList from dataList in its current order, keeping a schedule only if it passes
		// the on-sale, time-slot and station tests.
		UIList.clear();
		int station;
		// A time mask of 0 means nothing was chosen and is treated as all four slots (15).
		byte time = filter.getTime();
		if (time == 0) {
			time = 15;//筛选中时间条件全部选中
		}
		
		station = filter.getStation();
		// A station mask of -2 is widened to -1, with all bits set.
		if (station == -2) {
			station = -1;
		}
		for (WebScheduleVo vo : dataList) {
			if (filter.isOnSale()&& !"1".equals(vo.getIscansell())) {
				continue;
			}
			String buytickettime =vo.getDeparttime();
			// departtime must start with a numeric hour before the colon, or Integer.valueOf
			// throws.
			String buy=buytickettime.split(":")[0];
			int b=Integer.valueOf(buy);
			// Each six-hour slot maps to one bit: hour 13 gives 13/6 = 2, so bit 4, and the
			// schedule stays only if the third time box is in the mask.
			double temp = Math.pow(2, b/6);
			if (((int) temp & time) == 0) {// 时间
				continue;
			}

			// 车站
			int station_index = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.indexOf(vo);
			int temp1 = station_index == -1 ? 255
					: (int) Math.pow(2, station_index);
			if ((temp1 & station) == 0) {// 车站
				continue;
			}

			UIList.add(vo);
		}
		// Row positions change after filtering, so the open detail is closed and forgotten.
		collapseDetail();
		mViewHolder = null;
		adapter.notifyDataSetChanged();
	}

	// Hides the sort/filter overlay and clears the selected state of both buttons.
	final void hideFilterPanel() {
		ll_over.setVisibility(View.GONE);
		// 未点击过筛选按钮
		btn_filter.setSelected(false);
		btn_sort.setSelected(false);
	}

	// Slides the overlay in, then shows either the filter panel or the sort radio group; the
	// filter panel is rebuilt from filter each time it opens.
	private void showSortOrFilterPanel(boolean isFilter) {
		ll_over.setVisibility(View.VISIBLE);
		int startY = getWallpaperDesiredMinimumHeight() / 2;
		ViewSlideHelper.slide(ll_over, startY, 0.0F);

		LinearLayout llpanel = (LinearLayout) findViewById(R.id.mys_scheduler_ll_filter);
		// A null click listener still marks these views clickable, so taps on the panel are
		// consumed instead of passing through.
		llpanel.setOnClickListener(null);
		rg_sort.setOnClickListener(null);
		if (isFilter) {
			rg_sort.setVisibility(View.GONE);
			llpanel.setVisibility(View.VISIBLE);
			initFilterPanel();
		} else {
			rg_sort.setVisibility(View.VISIBLE);
			llpanel.setVisibility(View.GONE);
			bindSortRadioListeners();
		}
	}

	// Reselecting the radio that is already checked fires no change, so the panel stays open until
	// another choice or a cancel.
	private void bindSortRadioListeners() {
		rb_time_low.setOnCheckedChangeListener(occl);
		rb_time_high.setOnCheckedChangeListener(occl);
		rb_price_low.setOnCheckedChangeListener(occl);
		rb_price_high.setOnCheckedChangeListener(occl);
	}

	private CompoundButton.OnCheckedChangeListener occl = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				sortByRadioId(buttonView.getId());
				hideFilterPanel();
			}
		}
	};

	// Any touch on the sort or filter button closes the open detail, and on release it toggles the
	// overlay. Returning false lets the click still reach setListenerAction.
	private View.OnTouchListener filterSortTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			collapseDetail();
			mViewHolder = null;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_UP:
				int id = view.getId();
				if (id == R.id.mys_scheduler_bt_shaixuan) {
					if (ll_over.getVisibility() == View.GONE) {
						showSortOrFilterPanel(true);
					} else
						hideFilterPanel();
				} else {
					if (ll_over.getVisibility() == View.GONE) {
						showSortOrFilterPanel(false);
					} else
						hideFilterPanel();
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:

				break;
			default:
				break;
			}
			return false;
		}
	};

	// Fills the filter panel: four time boxes from mask bits 1, 2, 4 and 8, which are the hour
	// slots 0-5, 6-11, 12-17 and 18-23 used by applyFilter, then one box per sell-timer station.
	@SuppressLint("ResourceAsColor")
	private void initFilterPanel() {

		CheckBox cb_time1 = (CheckBox) findViewById(R.id.mys_scheduler_cb1);
		CheckBox cb_time2 = (CheckBox) findViewById(R.id.mys_scheduler_cb2);
		CheckBox cb_time3 = (CheckBox) findViewById(R.id.mys_scheduler_cb3);
		CheckBox cb_time4 = (CheckBox) findViewById(R.id.mys_scheduler_cb4);

		byte value = filter.getTime();
		if (!first) {
			cb_time1.setChecked(false);
			cb_time2.setChecked(false);
			cb_time3.setChecked(false);
			cb_time4.setChecked(false);
		} else {
			cb_time1.setChecked((value & 1) > 0);
			cb_time2.setChecked((value & 2) > 0);
			cb_time3.setChecked((value & 4) > 0);
			cb_time4.setChecked((value & 8) > 0);
		}

		// 初始化乘车车站
		LinearLayout llStations = (LinearLayout) findViewById(R.id.mys_scheduler_ll_station);

		int count = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.size();
		int padding = cb_time2.getPaddingTop();
		llStations.removeAllViews();
		int station = filter.getStation();
		for (int i = 0; i < count; i++) {
			SellTimer st = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.get(i);
			CheckBox cb = new CheckBox(this);
			cb.setTextColor(R.color.app_search_hint_gray);
			cb.setText(st.getBusshortname());
			cb.setButtonDrawable(R.drawable.filter_checkbox_select);
			cb.setPadding(50, padding, 0, 0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			cb.setLayoutParams(lp);
			if (first) {
				// Box i reflects bit 2 to the i of the station mask, the same bit applyFilter and
				// saveStationFilter use.
				cb.setChecked(((int) Math.pow(2, i) & station) > 0);
			} else {
				cb.setChecked(first);
				first = true;
			}
			llStations.addView(cb);
		}

		TextView freshBtn = (TextView) findViewById(2131230831);
		TextView btn_filter_cancle = (TextView) findViewById(R.id.mys_scheduler_filter_bt_reset);
		btn_filter_cancle.setOnClickListener(new SchedulerClickListener(this));
		// The confirm listener gets the station container and the four time boxes so it can read
		// the choices back.
		freshBtn.setOnClickListener(new FilterClickListener(this, llStations, cb_time1, cb_time2, cb_time3, cb_time4));
	}

	// Both arrow setters need mViewHolder to be non-null.
	public void setArrowExpanded() {
		mViewHolder.tv_schdule_arrow
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_collapsed);
	}

	public void setArrowCollapsed() {
		mViewHolder.tv_schdule_arrow
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_expanded);
	}

	// Writes into the shared detail view through the bus_state_fomat template.
	public void showBusState(String busstate) {
		tv_bus_state.setText(String.format(getString(R.string.bus_state_fomat),
				busstate));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again each time the screen comes to the front.
		cn.ralledor.sxphone.coach.common.CoachAppState.autoRefresh = true;
	}

	// Static and fire-and-forget: starts a retried parameter query whose result goes to
	// ConfigParamCallback.
	public static void loadUserProfile(String type) {

		final UserService userService = new UserService();
		userService.queryParametersRetry(type, new ConfigParamCallback());
	}

	@Override
	public void onRefresh() {

		loadSchedules();
	}

	@Override
	public void onLoadMore() {
	}

	// Ends both pull indicators and stamps the list with the current time as yyyy-MM-dd HH:mm.
	final void stopListRefresh() {
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateFormat = format.format(System.currentTimeMillis());
		xlistView.setRefreshTime(dateFormat);
	}

	// Maps tab states to labels: time 1 late-to-early and 2 early-to-late, price 1 high-to-low and
	// 2 low-to-high; any other value shows the plain label.
	private void updateSortTabTexts(int time, int price, int cansell) {
		if (time == 1) {
			tab_scheduler_time.setText("时间从晚到早");
		} else if (time == 2) {
			tab_scheduler_time.setText("时间从早到晚");
		} else {
			tab_scheduler_time.setText("时间");
		}

		if (price == 1) {
			tab_scheduler_price.setText("价格从高到低");
		} else if (price == 2) {
			tab_scheduler_price.setText("价格从低到高");
		} else {
			tab_scheduler_price.setText("价格");
		}

		if (cansell == 1) {
			tab_scheduler_cansell.setText("可购班次");
		} else {
			tab_scheduler_cansell.setText("全部班次");
		}
	}

	// Codes: 1 earliest first, 2 latest first, 3 cheapest first, 4 dearest first; an unknown code
	// sorts nothing but still refreshes the adapter.
	void sortByPosition(int position) {

		sortPostion = position;

		switch (position) {
		// 时间从早到晚
		case 1:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.BY_DEPART_ASC);
			Collections.sort(dataList, ScheduleComparators.BY_DEPART_ASC);
			break;
		// 时间从晚到早
		case 2:
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(UIList, ScheduleComparators.BY_DEPART_DESC);
			Collections.sort(dataList, ScheduleComparators.BY_DEPART_DESC);
			break;
		// 价格从低到高
		case 3:
			Collections.sort(UIList, ScheduleComparators.BY_PRICE_ASC);
			Collections.sort(dataList, ScheduleComparators.BY_PRICE_ASC);
			break;
		// 价格从高到低
		case 4:
			Collections.sort(UIList, ScheduleComparators.BY_PRICE_DESC);
			Collections.sort(dataList, ScheduleComparators.BY_PRICE_DESC);
			break;
		}
		adapter.notifyDataSetChanged();
	}

	// Builds a new full-width dialog at the bottom on every call, listing sell-timer stations in
	// list order so that row i matches bit 2 to the i of the station mask.
	void showStationDialog() {
		dialogChoiceStation = new Dialog(SearchSchedulerActivity.this,
				R.style.ActivityDialogStyle);

		// get dialog window.
		Window window = dialogChoiceStation.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		LayoutInflater inflater = getLayoutInflater();
		View mView = inflater.inflate(R.layout.dialog_schedule_bus_station,
				null);
		stationListView = (ListView) mView
				.findViewById(R.id.schedule_bus_station);
		int n = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.size();
		String[] items = new String[n];
		for (int i = 0; i < n; i++) {
			items[i] = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.get(i)
					.getBusshortname();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.dialog_schedule_bus_station_item, items);
		stationListView.setAdapter(adapter);

		// 当前所选的位置
		for (int i = 0; i < n; i++) {
			// Pre-checks each row whose station bit is set in the current mask.
			boolean b = (filter.getStation() & (int) Math.pow(2, i)) > 0;
			stationListView.setItemChecked(i, b);
		}

		TextView btn_filter_cancle = (TextView) mView
				.findViewById(R.id.mys_scheduler_filter_bt_cancle);
		TextView btn_filter_commit = (TextView) mView
				.findViewById(R.id.mys_scheduler_filter_bt_submit);
		// Both buttons are handled in setListenerAction by their ids.
		btn_filter_cancle.setOnClickListener(this);
		btn_filter_commit.setOnClickListener(this);

		dialogChoiceStation.setContentView(mView);
		if (dialogChoiceStation != null && !dialogChoiceStation.isShowing()) {
			dialogChoiceStation.show();
		}

	}

	// 确定时保存购票车站
	public void saveStationFilter() {
		// 选定的车站
		int count = cn.ralledor.sxphone.coach.common.CoachAppState.sellTimerList.size();
		// Sets or clears bit 2 to the i for each station row; (mask | t) ^ t clears the bit, e.g.
		// mask 5 with t 1 gives 4. Bits above the station count are left as they were.
		for (int i = 0; i < count; i++) {
			boolean checked = stationListView.isItemChecked(i);
			int t = (int) Math.pow(2, i);
			if (checked) {
				filter.setStation(filter.getStation() | t);
			} else {
				filter.setStation((filter.getStation() | t) ^ t);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the service inactive and drops pending handler messages before the screen leaves
		// the activity stack.
		ticketServer.setActive(false);
		schedulerHandler.removeCallbacksAndMessages(null);
		ActivityStack.removeActivity(this);
	}
}

/*
 * Drives the coach-ticket search screen. Start and destination cities are picked in
 * CityIndexActivity and the date in CanlendarActivity2, and onResume copies the shared
 * CoachAppState fields cityMessage, stationMessage, chosenDate and chosenLunarDay into the views.
 * The search button checks both cities, queries the start city through CityIndexServer and hands
 * the outcome to ScheduleQueryCallback. Schedule queries go through TicketService with the start
 * city's code, url and ip. The static openScheduleList and queryCityStations give other classes in
 * the package a way into the private versions. onResume also rebuilds ApiUrls.serverUrl from the
 * selected city's url, and swapping cities rewrites the shared state, not just the views.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ActivityStack;
import cn.ralledor.sxphone.app.util.AsyncImageLoader;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.LunarCalendar;
import cn.ralledor.sxphone.app.util.ThreadPoolManager;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.app.view.MScrollView;
import cn.ralledor.sxphone.app.view.SlidingPanel;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.coach.ticket.service.CityIndexServer;
import cn.ralledor.sxphone.coach.ticket.service.TicketService;
import cn.ralledor.sxphone.storage.CoachInfoRequest;
import cn.ralledor.sxphone.ui.HomeGroupActivity;

import com.ant.liao.GifView;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class PhoneScheduleSearchActivity extends BaseActivity {
	// Menu item ids compared in onOptionsItemSelected; only the MYBUS365 branch does anything.
	private static final int QUESTIONS = 7;
	private static final int REFTICKETS = 6;
	private static final int GETTICKSKNOW = 5;
	private static final int TICKETSKNOW = 4;
	private static final int ABOUTUS = 3;
	private static final int ORDERS = 1;
	private static final int PASSENGERSTATION = 0;
	private static final int MYBUS365 = 2;
	public static String tempText1 = "";
	public static String tempText2 = "";
	@com.ta.a.b
	private Button btn_bus_search;
	@com.ta.a.b
	private LinearLayout ll_search_data;
	@com.ta.a.b
	private TextView tv_special_line;
	@com.ta.a.b
	TextView tv_city_start, tv_city_end;

	@com.ta.a.b
	private RelativeLayout rl_cityswitch;

	private TextView tv_lunar_calendar;
	private MScrollView mScrollView;
	private GifView special_line_gif;
	private com.a.a.a_2 httpUtils;

	// startStation and reachStation are overwritten by searchTickets with the start name and the
	// destination city name it queries with.
	String startStation, reachStation, startDate, locationCity;
	private List<String> weathers;

	private GridView mgv;
	private final static int org = 111;
	private Calendar myCalendar;
	private int mYear;
	private int mMonth;
	private int mDay;
	private String sourceTime, dataday;
	ArrayList<WebScheduleVo> arrayList;
	AsyncImageLoader asyncImageLoader;
	private Map<String, String> dateMap = new HashMap<String, String>();
	private List<String> mList = new ArrayList<String>();
	private String stationplace = "start";
	SlidingPanel view_scroll;

	Map<String, String> dateWeathTmp = new HashMap<String, String>();

	LoadingDialog2 progressDialog;
	TicketService ticketServer;
	CityIndexServer cityIndexServer;
	TextView txtStartDate, tv_weathe;

	private LocationClient myClient;

	private TipDialog tipDialog;

	@Override
	public void onCreateFinish() {
		mScrollView.setOverScrollMode(MScrollView.OVER_SCROLL_NEVER);
		Log.v("mSystem", getTaskId() + "");
		updateScreenSize();
		setTitle("", 2131165317, 0);
		initViews();
		locationCity = CoachAppState.phoneNumber;

		cityIndexServer = new CityIndexServer();
		ticketServer = new TicketService();
		// Built after ticketServer because the dialog takes that service as an argument;
		// setListenerAction later hands it the same service again.
		progressDialog = new LoadingDialog2(this, ticketServer);

		initDate();

	}

	// Writes the default display's width and height in pixels into the shared CoachAppState
	// fields.
	public void updateScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		CoachAppState.screenWidth = screenWidth;
		CoachAppState.screenHeight = screenHeight;
	}

	@SuppressLint("NewApi")
	@Override
	public void setListenerAction(View view) {
		String str = "";
		view.getContext();
		switch (view.getId()) {
		case R.id.btn_bus_search:
			searchCities();
			break;
		case R.id.ll_search_data:
			if (!TextUtils.isEmpty(txtStartDate.getText().toString().trim())) {
				Intent intent1 = new Intent(PhoneScheduleSearchActivity.this, CanlendarActivity2.class);
				intent1.putExtra("cantitle", "");
				intent1.putExtra("canfoot", str);
				intent1.putExtra("mycanlendar", "PhoneScheduleSearchActivity");
				startActivity(intent1);
				overridePendingTransition(cn.ralledor.sxphone.R.anim.push_up_in, cn.ralledor.sxphone.R.anim.fade_out);
			}
			break;
		case R.id.tv_special_line:
			progressDialog.setServer(ticketServer);
			progressDialog.showLoading("专线班次查询中...");
			searchStations("", "");
			break;
		case R.id.tv_city_start:
			Intent intent2 = new Intent(PhoneScheduleSearchActivity.this, CityIndexActivity.class);
			// cityidex 1 asks the picker for the start city and 2 asks for the destination;
			// restoreSelection in onResume then shows whatever CoachAppState holds.
			intent2.putExtra("cityidex", 1);
			intent2.putExtra("startfrom", "coach");
			startActivity(intent2);
			overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
			break;
		case R.id.tv_city_end:
			String startTask = tv_city_start.getText().toString().trim();
			if (TextUtils.isEmpty(startTask) || "".equals(startTask)) {
				MyApplication.showToast("出发城市不能为空");
				return;
			} else if (!"".equals(tv_city_start.getText().toString().trim())) {
				Intent intent = new Intent(PhoneScheduleSearchActivity.this, CityIndexActivity.class);
				intent.putExtra("cityidex", 2);
				intent.putExtra("startfrom", "coach");
				startActivity(intent);
				overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
			} else {
				MyApplication.showToast("您还没有选择出发城市");
			}
			break;
		case R.id.rl_cityswitch:// swapCities
			swapCities();
			break;
		default:
			break;
		}
	}

	// Fills the date fields with today's date. Calendar.MONTH is zero-based and both month and day
	// are zero-padded, so month index 2 and day 5 yield the suffix "-03-05". The lunar label gets
	// the lunar date followed by the weekday name derived from DAY_OF_WEEK.
	private void initDate() {
		Calendar calendar = Calendar.getInstance();
		int tempYear = calendar.get(Calendar.YEAR);
		int tempMonth = calendar.get(Calendar.MONTH);
		int tempDay = calendar.get(Calendar.DAY_OF_MONTH);

		String curDay = tempYear + "-" + ((tempMonth + 1) < 10 ? ("0" + (tempMonth + 1)) : (tempMonth + 1)) + "-" +
				(tempDay < 10 ? ("0" + tempDay) : tempDay);
		txtStartDate.setText(curDay);
		// Writing back the same year, month and day leaves the calendar unchanged; this calendar
		// is what DAY_OF_WEEK and LunarCalendar read.
		calendar.set(Calendar.YEAR, tempYear);
		calendar.set(Calendar.MONTH, tempMonth);
		calendar.set(Calendar.DAY_OF_MONTH, tempDay);
		int week = calendar.get(Calendar.DAY_OF_WEEK);// 得到日期为星期几
		String weeks = CommonUtils.getWeekdayName(week);
		LunarCalendar lunarCalendar = new LunarCalendar(calendar);
		String tmpLunarShow = lunarCalendar.getLunarDate();
		tv_lunar_calendar.setText("" + tmpLunarShow + " (" + weeks + ")");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The only menu item uses id 2, which equals MYBUS365, so selecting it reaches the
		// ActivityStack.finishAll branch.
		menu.add(0, 2, 0, "").setIcon(2131165623);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ORDERS:
			break;
		case MYBUS365:
			ActivityStack.finishAll();
			break;
		case ABOUTUS:
			break;
		case TICKETSKNOW:
			break;
		case GETTICKSKNOW:
			break;
		case REFTICKETS:
			break;
		case QUESTIONS:
			break;
		default:
			break;
		}

		// Returning false lets the selection go on to default handling.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The menu key is consumed, so it does nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onResume() {

		// Each return to the screen refreshes the server url, sets the shared flags and resets the
		// page to 1, then shows the selections made on other screens.
		super.onResume();
		updateBaseUrl();
		CoachAppState.autoRefresh = true;
		CoachAppState.isHomeShown = false;
		CoachAppState.currentPage = 1;
		restoreSelection();

	}

	final void updateBaseUrl() {

		String tmpUrl = "https://" + CoachAppState.cityMessage.getUrl() + "/";
		if (tmpUrl.length() > 15 && !ApiUrls.serverUrl.equals(tmpUrl)) {
			// A url that already ends in "/" yields a trailing "//", which is cut back to a single
			// slash.
			if ((tmpUrl.substring(tmpUrl.length() - 2)).equals("//")) {
				tmpUrl = tmpUrl.substring(0, tmpUrl.length() - 1);
			}// 根据是否有https：//来截取相应地址
			ApiUrls.serverUrl = tmpUrl.indexOf("https://", 8) > -1 ? tmpUrl.substring(8, tmpUrl.length()) : tmpUrl;

			MyApplication.syncConfig("");
		}

	}

	// Submits a SaveBusLineRunnable to the shared thread pool; searchSchedules calls this just
	// after starting a schedule query, so the two run side by side.
	public static void initCallbacks() {
		SaveBusLineRunnable runnable = new SaveBusLineRunnable();
		ThreadPoolManager.getInstance().submit(runnable);
	}

	// Returns without querying on a null or empty name; otherwise SpecialLineQueryCallback
	// receives the result together with both arguments.
	private void searchStations(String str, String str1) {
		if (str == null || "".equals(str)) {
			return;
		}
		cityIndexServer.queryCities(str, "1", "100", new SpecialLineQueryCallback(this, str, str1));
	}

	// Static bridge that lets other classes in the package start the private station query.
	static void queryCityStations(PhoneScheduleSearchActivity activity, String lineno) {
		activity.queryCityStations(lineno);
	}

	// Looks up a line's stations for the selected start city, passing its code, url and ip; a null
	// or empty line number is ignored.
	private void queryCityStations(String lineno) {
		if (lineno == null || "".equals(lineno)) {
			return;
		}
		CityMessage cityMessage = CoachAppState.cityMessage;
		cityIndexServer.queryStations(lineno, cityMessage.getCitycode(), cityMessage.getUrl(), cityMessage.getIP(),
				new StationQueryCallback(this, lineno));
	}

	Handler handler = new CityLocationCallback(this);

	// Checks the date, then queries schedules from the selected start city to the destination's
	// city name, sending a null url or ip as an empty string; ScheduleNavigateCallback gets the
	// result. If the date is empty or the city has no code, it closes the special-line loading
	// dialog instead.
	final void searchTickets() {
		startDate = txtStartDate.getText().toString().trim();
		if ("".equals(startDate)) {
			MyApplication.showToast("始发日期不能为空");
			try {

				progressDialog.dismissLoading("专线班次查询中...");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		CityMessage startStation = CoachAppState.cityMessage;
		StationMessage reachStation = CoachAppState.stationMessage;
		// Only a start city that has a code can be queried; a name-only message, such as
		// swapStations leaves, falls to the else branch.
		if (!TextUtils.isEmpty(startStation.getCitycode())) {

			this.startStation = startStation.getStartname();
			this.reachStation = reachStation.getCityname();
			String ip = startStation.getIP();
			String url = startStation.getUrl();
			if (url == null) {
				url = "";
			}
			if (ip == null) {
				ip = "";
			}

			ticketServer.querySchedules(startDate, startStation.getCitycode(), url, ip, this.reachStation,
					new ScheduleNavigateCallback(this));
		} else {
			try {

				progressDialog.dismissLoading("专线班次查询中...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling, the home group screen is started.
		startOneActivity(HomeGroupActivity.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A click on the view with this id also goes back to HomeGroupActivity.
		if (v.getId() == 2131230808) {
			startOneActivity(HomeGroupActivity.class);
		}
	}

	private Handler mHandler = new WeatherHandler(this);
	/**
	 * 初始化布局
	 */
	private void initViews() {
		ArrayList<String> imageUrlList = new ArrayList<String>();
		Resources resources = getResources();
		asyncImageLoader = new AsyncImageLoader();
		view_scroll = (SlidingPanel) findViewById(R.id.view_scroll);
		CoachInfoRequest infoRequest = new CoachInfoRequest();
		// Requests content for code "102" and hands ScrollImageTask the resources, two local
		// drawable ids and the initially empty url list.
		infoRequest.requestByCode("102", new ScrollImageTask(this, resources,
				new int[] { 2131165184, 2131165316, }, imageUrlList));

	}

	// Copies the choices held in CoachAppState into the views. A "dataday" extra in the launching
	// intent overrides the stored date, and its "lunarday" extra replaces the lunar label.
	private void restoreSelection() {
		if (CoachAppState.cityMessage != null) {
			String city_start = CoachAppState.cityMessage.getStartname();
			tv_city_start.setText(city_start);
		}
		if (CoachAppState.stationMessage != null) {
			String city_end = CoachAppState.stationMessage.getName();
			tv_city_end.setText(city_end);
		}
		if (CoachAppState.chosenDate != null && CoachAppState.chosenLunarDay != null) {
			String curdate = CoachAppState.chosenDate;

			String lunarDate = CoachAppState.chosenLunarDay;
			txtStartDate.setText(curdate);
			tv_lunar_calendar.setText("" + lunarDate);
		}
		dataday = getIntent().getStringExtra("dataday");
		if (!TextUtils.isEmpty(dataday)) {
			txtStartDate.setText(dataday);
			tv_lunar_calendar.setText(getIntent().getStringExtra("lunarday"));
		}
	}

	// Both cities must be shown before swapping. swapStations exchanges the names in
	// CoachAppState, and restoreSelection repaints the views from it.
	private void swapCities() {
		String city_start = tv_city_start.getText().toString().trim();
		String city_end = tv_city_end.getText().toString().trim();

		if (TextUtils.isEmpty(city_start)) {
			MyApplication.showToast("未选择出发城市");
			return;
		} else if (TextUtils.isEmpty(city_end)) {
			MyApplication.showToast("未选择目的城市");
			return;
		}
		swapStations();
		restoreSelection();
	}

	private void searchCities() {
		String city_start = tv_city_start.getText().toString().trim();
		String city_end = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(city_start)) {
			MyApplication.showToast("未选择出发城市");
			return;
		} else if (TextUtils.isEmpty(city_end)) {
			MyApplication.showToast("未选择目的城市");
			return;
		}
		// Queries by the start city's name, passing "1" and "10"; ScheduleQueryCallback carries
		// the flow on.
		cityIndexServer.queryCities(city_start, "1", "10", new ScheduleQueryCallback(this));

	}

	// Checks start city, destination and date in that order, so only the first missing one is
	// reported.
	final void searchSchedules() {
		String date = txtStartDate.getText().toString().trim();
		String startCity = tv_city_start.getText().toString().trim();
		String endCity = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startCity)) {
			MyApplication.showToast("请先选择出发城市");
			return;
		} else if (TextUtils.isEmpty(endCity)) {
			MyApplication.showToast("请先选择目的城市");
			return;
		} else if (TextUtils.isEmpty(date)) {
			MyApplication.showToast("请先选出发日期");
			return;
		}
		CityMessage startcity = CoachAppState.cityMessage;
		if (!TextUtils.isEmpty(startcity.getCitycode())) {
			String ip = startcity.getIP();
			String url = startcity.getUrl();
			if (url == null) {
				url = "";
			}
			if (ip == null) {
				ip = "";
			}
			// The destination is sent as the view's text, not as a code.
			ticketServer.querySchedules(date, startcity.getCitycode(), url, ip, endCity, new ScheduleResultCallback(this));
			initCallbacks();

		} else {
			// Shown when the start city has no code, for example right after a swap.
			MyApplication.showToast("请重新选择出发城市");
		}

	}

	/**
	 * 跳转到班次信息列表界面
	 * 
	 * @param schedules
	 *            班次了解表
	 */
	static void openScheduleList(PhoneScheduleSearchActivity activity, ArrayList<WebScheduleVo> schedules) {
		activity.openScheduleList(schedules);
	}

	// Sends the date, both city names and the schedule list to SearchSchedulerActivity. A null
	// list is replaced by an empty one, so the receiver always gets a list, and the list is also
	// kept in arrayList.
	private void openScheduleList(ArrayList<WebScheduleVo> schedules) {
		Intent intent = new Intent(this, SearchSchedulerActivity.class);
		/** 补传班次信息需要这些数据 */
		intent.putExtra("startDate", this.txtStartDate.getText().toString());
		intent.putExtra("startStation", tv_city_start.getText().toString().trim());
		intent.putExtra("reachStation", tv_city_end.getText().toString().trim());
		if (schedules == null) {
			schedules = new ArrayList<WebScheduleVo>();
		}
		this.arrayList = schedules;
		intent.putExtra("schedule", this.arrayList);
		startActivity(intent);
		overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
	}

	// Builds new messages that hold names only: the old start name becomes the destination and the
	// old destination becomes the start, so codes, urls and ips are not carried over. Both
	// CoachAppState messages must be non-null.
	private void swapStations() {
		StationMessage stationMessage = new StationMessage();
		stationMessage.setName(CoachAppState.cityMessage.getStartname());
		CityMessage cityMessage = new CityMessage();
		cityMessage.setStartname(CoachAppState.stationMessage.getName());
		CoachAppState.stationMessage = stationMessage;
		CoachAppState.cityMessage = cityMessage;
	}

}

/*
 * Runs the coach-ticket home screen. The user picks a departure city, an arrival station and a
 * date, which is also shown as a lunar date, then searches schedules. The screen also shows
 * banners, notices, recommended routes and a located city. Choices are kept in static
 * CoachAppState fields, which other screens fill and refreshSelection copies back into the views
 * on each resume. Network and location results come back through callback objects built with this
 * activity, such as NoticeHandler, CityLocationCallback, DepartCityCallback and
 * TicketQueryCallback. They call back into the package-visible methods here, such as onLocated,
 * refreshRecommend, queryCity and startSearch. Location runs only from creation until the first
 * pause.
 */
package cn.ralledor.sxphone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.AnimationFactory;
import cn.ralledor.sxphone.app.util.AsyncImageLoader;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.LunarCalendar;
import cn.ralledor.sxphone.app.util.NameViewLoader;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.bean.HomeControlShowResult;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.ListViewInScrollView;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.app.view.PageScrollView;
import cn.ralledor.sxphone.bean.CityBusiness;
import cn.ralledor.sxphone.bean.DepartCity;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.Description;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;
import cn.ralledor.sxphone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.sxphone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.sxphone.coach.ticket.service.CityIndexServer;
import cn.ralledor.sxphone.coach.ticket.service.TicketService;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.sxphone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.sxphone.query.CityListRequest;
import cn.ralledor.sxphone.storage.CoachInfoRequest;
import cn.ralledor.sxphone.storage.SharedPrefsStore;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * <p>
 * Description:车票首页
 */
public class HomePageHomeActivity extends BaseActivity {
    /**
     * Has the same value as the what code set in onLocated.
     */
    private static final int MSG_LOCATION = 101;
    /**
     * Set from outside this class. On each resume it is copied into CoachAppState.departCity.
     */
    public static DepartCity selectedDepart;

    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private TextView title_right;
    @com.ta.a.b
    TextView tv_city_start;
    @com.ta.a.b
    private TextView tv_city_end;
    @com.ta.a.b
    private TextView tv_selfappname;
    Timer timer;
    /** 车票查询提交 */
    @com.ta.a.b
    private Button btn_bus_search;
    @com.ta.a.b
    LinearLayout ll_home_notice;
    private TextView txtStartDate; // 当前出发的日期
    TextSwitcher ts_home_notice;
    private TextView tv_lunar_calendar;// 农历
    @com.ta.a.b
    private RelativeLayout rl_cityswitch;
    private LinearLayout home_tuijian_linear;
        /** 首页推荐 */ private ListViewInScrollView home_tuijian_list;
    /** 主页内容 */
    @com.ta.a.b
    private LinearLayout homepage_linear;
    private ScrollView homepage_scroll_bellow;
    @com.ta.a.b
    private LinearLayout ll_module_coach;

    @com.ta.a.b
    private LinearLayout ll_module_citycar;
    @com.ta.a.b
    private LinearLayout ll_module_specialline;
    PageScrollView home_pagescroll;
    @com.ta.a.b
    private LinearLayout ll_search_data;
    private CoachInfoRequest phoneParamServer;
    /**
     * 节日弹框描述信息
     */
    Description homeDialogDescription;
    private String lastDialogShowDate;
    private CityListRequest cityServer;
    TicketService ticketServer;
    CityIndexServer cityIndexServer;
    LoadingDialog2 progressDialog;
    LocationClient locationClient;
    private ImageView img_titlelogo;
    @com.ta.a.b
    private ImageView home_map_img;

    AsyncImageLoader asyncImageLoader;
    /**
     * Opened when the activity is built and closed in onDestroy. Holds the date the notice dialog
     * was last shown.
     */
    SharedPrefsStore preferenceHandle = MyApplication.loadLocalUser();

    @Override
    public void onCreateFinish() {
        // The layout is set first, because the view calls below and findViewById in initBanner
        // need it. Notices are requested only when the saved show date is not today, so they are
        // fetched at most once per day.
        setContentView(R.layout.homepagehomeactivity);
        title_left.setText(currentCity);
        img_titlelogo.setVisibility(View.VISIBLE);
        cityServer = new CityListRequest();
        noticeBeansList = new ArrayList<NoticeBean>();
        cityServer.loadDepartCities(homeHandler);
        initDate();
        ticketServer = new TicketService();
        cityIndexServer = new CityIndexServer();
        progressDialog = new LoadingDialog2(this, ticketServer);
        asyncImageLoader = new AsyncImageLoader();
        phoneParamServer = new CoachInfoRequest();
        initBanner();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            homepage_scroll_bellow.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        loadControlShow();
        initLocation();
        lastDialogShowDate = preferenceHandle.getString("lastDialogShowDate", "");
        if (!LunarCalendar.isToday(lastDialogShowDate)) {
            loadNoticeList();
        }
        NameViewLoader.getInstance().loadName(tv_selfappname);
    }

    @Override
    public void setListenerAction(View v) {
        // The date picker and both city pickers are started through the parent activity with
        // request code 10, so their results reach the parent and not this activity.
        switch (v.getId()) {
            case R.id.btn_bus_search:// 车票查询
                com.b.a.b.a(getApplicationContext(), "btn_home_bussearch");
                openCitySelect();
                break;
            case R.id.ll_search_data:// 搜索开始行程日期
                // An empty date label leaves the click with no effect.
                if (TextUtils.isEmpty(txtStartDate.getText().toString().trim())) {
                } else {
                    Intent intent = new Intent(this, CanlendarActivity2.class);
                    intent.putExtra("cantitle", "请选择日期");
                    intent.putExtra("canfoot", "取消选择");
                    intent.putExtra("mycanlendar", "HomePageHomeActivity");
                    getParent().startActivityForResult(intent, 10);
                    getParent().overridePendingTransition(R.anim.calendarshow, R.anim.calendarhold);
                }
                break;
            case R.id.ll_home_notice:
                // Opens the notice at home_notice_position, the index of the notice now shown in
                // the switcher. This needs noticeBeansList to already hold that index.
                NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
                Intent intent = new Intent(HomePageHomeActivity.this, WebBrowseActivity.class);
                intent.putExtra("title", getResources().getString(R.string.mailliston_notice));
                intent.putExtra("url", noticeBean.getUrl());
                startActivity(intent);
                break;
            case R.id.tv_city_end:
                // The arrival picker (cityidex 2) opens only after a departure city is chosen. The
                // departure picker uses cityidex 1.
                if (TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
                    MyApplication.showToast("请先选择出发城市");
                } else {
                    Intent intent2 = new Intent(HomePageHomeActivity.this, CityIndexActivity.class);
                    intent2.putExtra("cityidex", 2);
                    intent2.putExtra("startfrom", "homepagehome");
                    getParent().startActivityForResult(intent2, 10);
                }
                break;
            case R.id.tv_city_start:
                Intent intent2 = new Intent(HomePageHomeActivity.this, CityIndexActivity.class);
                intent2.putExtra("cityidex", 1);
                intent2.putExtra("startfrom", "homepagehome");
                getParent().startActivityForResult(intent2, 10);
                break;
            case R.id.home_map_img:
                // 首页地图找车
                startOneActivity(HomeMapLocationActivity.class);
                break;
            case R.id.rl_cityswitch:// 首页交换两个站点
                swapCities();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies the pending departure city into the shared state before the server URL and views
        // are refreshed from it. isfocus marks the screen as in front for the callbacks. The
        // layout animation is set only when the factory returns one for the current location
        // state.
        homepage_scroll_bellow.smoothScrollBy(0, 0);
        if (selectedDepart != null) {
            CoachAppState.departCity.tongbu(selectedDepart);
        }
        CoachAppState.isHomeShown = false;
        applyServerUrl();
        refreshSelection();
        isfocus = true;
        if (AnimationFactory.createLayoutAnimation(CoachAppState.locationState) == null)
            return;
        homepage_linear.setLayoutAnimation(AnimationFactory.createLayoutAnimation(CoachAppState.locationState));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop on pause, and onResume does not restart them.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        isfocus = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages on both handlers are dropped so that no late result reaches a destroyed
        // activity.
        preferenceHandle.close();
        homeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Copies each chosen value from CoachAppState into its view only when that value is set. A
     * departure city whose name differs from the title triggers a city search. A matching name, or
     * a null name, only rebuilds the recommendations.
     */
    void refreshSelection() {
        if (CoachAppState.cityMessage != null) {
            String startname = CoachAppState.cityMessage.getStartname();
            tv_city_start.setText(startname);
        }
        if (CoachAppState.stationMessage != null) { // 已经选择到达站点,设置到达站点
            String name = CoachAppState.stationMessage.getName();
            tv_city_end.setText(name);
        }
        // 已经选择出发日期，设置开出日期和农历
        if (CoachAppState.chosenDate != null && CoachAppState.chosenLunarDay != null) {
            String date = CoachAppState.chosenDate;
            String lunarday = CoachAppState.chosenLunarDay;
            txtStartDate.setText(date);
            tv_lunar_calendar.setText("农历" + lunarday);
        }

        // 如果 departCity 存在，如果departCity 和 title_left 中的城市相同，并不用重新加载数据
        if (CoachAppState.departCity != null) {
            String leftCity = title_left.getText().toString();
            if (CoachAppState.departCity.getCityName() != null
                    && !CoachAppState.departCity.getCityName().equals(leftCity))
                queryCity(CoachAppState.departCity.getCityName());
            else
                refreshRecommend();
        }
    }

    /**
     * <p>Description:构造推荐线路列表<p>
     */
    final void refreshRecommend() {
        // Keeps an entry only when isshow is 1. If isbusiness is also 1, the departure city must
        // offer that entry's code. If tuijians is null, the list is emptied but the section's
        // visibility is left as it was.
        recommendList.clear();
        if (tuijians == null) return;
        for (int i = 0; i < tuijians.size(); i++) {
            HomeControlShowResult result = tuijians.get(i);
            if (result.isIsshow() == 1) {
                if (result.isIsbusiness() == 1) {
                    if (hasBusinessCode(result.getCode()))
                        recommendList.add(result);
                } else
                    recommendList.add(result);
            }
        }
        if (recommendList.size() == 0) {
            home_tuijian_linear.setVisibility(View.GONE);
        } else {
            home_tuijian_linear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code passed to requestDynamicHtml in loadControlShow.
     */
    private static String controlShow = "205";

    /**
     * Sends the located city name to mHandler with what 101. The handler, not this method, decides
     * what to do with it.
     */
    void onLocated(BDLocation location) {
        String activitycity = location.getCity();
        System.out.println("activity定位后获取的城市：" + activitycity);
        Message message = Message.obtain();
        message.what = 101;
        message.obj = activitycity;
        mHandler.sendMessage(message);
    }

    /* 获取城市时使用的message */
    ResultHandler<List<CityMessage>> mHandler = new CityLocationCallback(this);

    final void applyServerUrl() {
        String newServerUrl = CoachAppState.cityMessage.getUrl();
        if (newServerUrl == null || newServerUrl.length() <= 0) {
            return;
        }
        String last = newServerUrl.substring(newServerUrl.length() - 1);
        if (last.equals("/")) {
        } else {
            newServerUrl += "/";
        }
        int httpIndex = newServerUrl.indexOf("https://");
        String serverHead = "https://";
        if (httpIndex < 0 && !newServerUrl.startsWith("http://")) {
            newServerUrl = serverHead + newServerUrl;
        }
        ApiUrls.serverUrl = newServerUrl;
        MyApplication.syncConfig("008|012|037");
    }

    /**
     * Result codes: 20 is a new departure city, 21 a new arrival station, 22 both, and 23 a date
     * with its lunar day from the extras. An empty extra leaves its label unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 20) {
            String startname = CoachAppState.cityMessage.getStartname();
            tv_city_start.setText(startname);
        } else if (resultCode == 21) {
            String name = CoachAppState.stationMessage.getName();
            tv_city_end.setText(name);
        } else if (resultCode == 22) {
            String startname = CoachAppState.cityMessage.getStartname();
            String name = CoachAppState.stationMessage.getName();
            tv_city_start.setText(startname);
            tv_city_end.setText(name);
        } else if (resultCode == 23) {
            // 选择日期后数据回调
            String dataday = data.getStringExtra("dataday");
            String lunarday = data.getStringExtra("lunarday");
            if (!TextUtils.isEmpty(dataday)) {
                txtStartDate.setText(dataday);
            }
            if (!TextUtils.isEmpty(lunarday)) {
                tv_lunar_calendar.setText("农历" + lunarday);// 显示农历
            }
        }
    }

    /**
     * <p>
     * Description:城市查询<p>
     */
    void queryCity(String city) {
        cityServer.searchDepartCities(city, "", "", new DepartCityCallback(this));
    }

    /**
     * Title text until location reports a city.
     */
    String currentCity = "定位中";
    String locationCity = "北京";
    /* 判断当前页面是否在前台 */
    boolean isfocus = true;

    /**
     * The listener is registered and the options are set before start(), so the first fix already
     * uses them.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new LocationListener(this));
        configLocationOption();
        locationClient.start();
    }

    /**
     * 配置定位选项
     */
    private void configLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        // Asks for a fix every 3000 ms, network first, in bd09ll coordinates with address details,
        // up to 10 nearby POIs and the cache turned off.
        option.setScanSpan(3000);
        option.setPoiNumber(10);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    /**
     * 判断所选城市是否具有当前通道
     *
     * @param businesscode
     * @return boolean
     */
    private boolean hasBusinessCode(String businesscode) {
        if (CoachAppState.departCity == null)
            return false;
        List<CityBusiness> cityBusinesses = CoachAppState.departCity.getCitybusinessList();
        if (cityBusinesses == null || cityBusinesses.size() <= 0)
            return false;
        for (int i = 0; i < cityBusinesses.size(); i++) {
            CityBusiness cityBusiness = cityBusinesses.get(i);
            if (businesscode != null && businesscode.equals(cityBusiness.getBusinesscode())) {
                return true;
            }
        }
        return false;
    }

    List<HomeControlShowResult> recommendList = new ArrayList<HomeControlShowResult>();
    ArrayList<WebScheduleVo> arrayList;
    // 首页图片轮播 页卡页面
    List<ImageView> imageViews;
    /**
     * Index of the notice now shown. setListenerAction reads it on click.
     */
    int home_notice_position;
    ArrayList<NoticeBean> noticeBeansList;
/**
 * Receives the departure-city list requested in onCreateFinish.
 */
Handler homeHandler=new NoticeHandler(this);

    /**
     * Must run after setContentView, because findViewById is used here. The banner entries come
     * back through BannerCallback.
     */
    private void initBanner() {
        home_pagescroll = (PageScrollView) findViewById(R.id.home_pagescroll);
        imageViews = new ArrayList<>();
        phoneParamServer.requestByCode("102|104", new BannerCallback(this));
    }

    List<HomeControlShowResult> tuijians;

    /**
     * Pads month and day to two digits. Calendar months start at zero, so month index 2 and day 5
     * give "-03-05". The lunar label adds the weekday name in brackets.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String currentDate = year + "-"
                + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1))
                + "-" + (day < 10 ? "0" + day : day);

        // 设置开出日期
        txtStartDate.setText(currentDate);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // 获取当前日期为星期几
        String week = CommonUtils
                .getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        // 当前日期按农历显示
        LunarCalendar clc = new LunarCalendar(calendar);
        tv_lunar_calendar.setText("农历 " + clc.getLunarDate() + " (" + week + ")");
    }

    /**
     * 跳转到车票搜素结果
     */
    final void submitSearch() {
        String startDate = txtStartDate.getText().toString().trim();
        String departCity = tv_city_start.getText().toString().trim();
        String reachCity = tv_city_end.getText().toString().trim();
        if (TextUtils.isEmpty(departCity)) {
            MyApplication.showToast("请先选择出发城市");
            return;
        }
        if (TextUtils.isEmpty(reachCity)) {
            MyApplication.showToast("请先选择目的城市");
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            MyApplication.showToast("请先选出发日期");
            return;
        }
        String citycod = CoachAppState.cityMessage.getCitycode();
        String ip = CoachAppState.cityMessage.getIP();
        if (!TextUtils.isEmpty(citycod)) {
            // 跳转到班次列表
            String url = CoachAppState.cityMessage.getUrl();
            if (url == null) url = "";
            if (ip == null) ip = "";
            ticketServer.querySchedules(startDate, CoachAppState.cityMessage.getCitycode(), url, ip, reachCity, new SellTimerCallback(this));
            PhoneScheduleSearchActivity.initCallbacks();// 初始化回调函数
        } else {
            MyApplication.showToast("请重新选择出发城市");
        }
    }

    /**
     * Swaps the two labels and writes the swapped names back into the shared city and station
     * messages, so later searches use them. Both stay as they are unless both are filled.
     */
    private void swapCities() {
        String departCity = tv_city_start.getText().toString().trim();
        String reachCity = tv_city_end.getText().toString().trim();
        if (TextUtils.isEmpty(departCity)) {
            MyApplication.showToast("未选择出发城市");
            return;
        }
        if (TextUtils.isEmpty(reachCity)) {
            MyApplication.showToast("未选择目的城市");
            return;
        }
        tv_city_start.setText(reachCity);
        tv_city_end.setText(departCity);
        CoachAppState.cityMessage.setStartname(reachCity);
        CoachAppState.stationMessage.setName(departCity);
    }

    /**
     * After the same two checks, it queries page "1" with size "10" for the departure city.
     * TicketQueryCallback handles the result.
     */
    private void openCitySelect() {
        String departCity = tv_city_start.getText().toString().trim();
        String reachCity = tv_city_end.getText().toString().trim();
        if (TextUtils.isEmpty(departCity)) {
            MyApplication.showToast("未选择出发城市");
            return;
        }
        if (TextUtils.isEmpty(reachCity)) {
            MyApplication.showToast("未选择目的城市");
            return;
        }
        cityIndexServer.queryByCity(departCity, "1", "10", new TicketQueryCallback(this));
    }

    /**
     * A null list is replaced by an empty one and kept in arrayList before it is added to the
     * intent. The arrival city name is sent as "" when it is null.
     */
    void startSearch(ArrayList<WebScheduleVo> list) {
        Intent intent = new Intent();
        intent.setClass(HomePageHomeActivity.this, SearchSchedulerActivity.class);
        intent.putExtra("startDate", txtStartDate.getText().toString());
        intent.putExtra("startStation", tv_city_start.getText().toString().trim());
        intent.putExtra("reachStation", tv_city_end.getText().toString().trim());
        intent.putExtra("reachCity", StringUtils.nullToEmpty(CoachAppState.stationMessage.getCityname()));
        if (list == null)
            list = new ArrayList<>();
        arrayList = list;
        intent.putExtra("schedule", arrayList);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_child_in,
                R.anim.activity_child_out);
    }


    private void loadControlShow() {
        phoneParamServer.requestDynamicHtml(controlShow, new DynamicHtmlCallback(this));
    }

    private void loadNoticeList() {
        phoneParamServer.requestDirect("601", new NoticeCallback(this));
    }
}

/*
 * Lets the user pick a departure city (mode 1) or an arrival station (mode 2) for a coach ticket
 * search. onCreateFinish reads the mode and caller tag, hooks the search box, creates the server
 * client and the overlay, then loadHistory fills the three newest BusLine records and requests hot
 * cities or hot stations. Typing two or more characters posts message 1000 to the search handler,
 * and setupAdapter flattens whichever result list matches the mode into field maps for the search
 * list. A choice is written into the shared CoachAppState city or station message. The activity
 * then either opens the schedule search or finishes with result code 20, 21 or 22.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.SimpleMapAdapter;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.service.CityIndexServer;
import cn.ralledor.sxphone.coach.ticket.bean.BusLine;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;
import cn.ralledor.sxphone.storage.EntityRepository;

import com.ta.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityIndexActivity extends BaseActivity implements TextWatcher {

    /**
     * 1代表查询出发城市,2代表查询到达站
     */
    private static int cityidex;
    @b
    ListView city_hot_list;
    @b
    private TextView tv_history_title;
    @b
    RelativeLayout search_cityinfo;
    @b
    RelativeLayout ll_hot_cityinfo;
    @b
    TextView tv_no_city_data;
    @b
    EditText et_station;
    @b
    TextView tv_myonetitle;
    @b
    ImageView btn_cancle_edt;
    @b
    private ListView list_search_cityinfo;
    @b
    private TextView tv_qp;
    /**
     * 历史记录
     */
    @b
    private LinearLayout ll_history_delete;
    /**
     * Container for history labels; in mode 2 it is also searched by tag to drop duplicate station
     * names.
     */
    private LinearLayout ll_history_record;
    /**
     * 热门城市
     */
    private TextView tv_hotcity_tilte;

    /**
     * Every hot-list query and search goes through this one client, and afterTextChanged calls
     * setCanceled(true) on it while a search is flagged as running.
     */
    private CityIndexServer cityIndexServer;

    /**
     * Created in onCreateFinish and removed from simplehandler's queue in finishWithResult before
     * the activity closes.
     */
    private HideOverlayRunnable overlayThread;
    //展示当前按下的首字母
    @b
    TextView overlay;
    /**
     * Kept so onDestroy removes the overlay from the same window manager that added it.
     */
    private WindowManager windowManager;

    /**
     * Search text sent to the server; afterTextChanged replaces it only when the trimmed input has
     * two or more characters, so the initial value stands until then.
     */
    private String conent = "-+";
    private Handler simplehandler;
    LinearLayout search_cityinfo_bg;
    /**
     * This one object receives message 1000 from afterTextChanged and is also handed to the server
     * as the ResultHandler in startSearch. Clearing its queue on each keystroke and in onDestroy
     * drops work that was posted but not yet run.
     */
    private Handler handler = new CitySearchCallback(this);

    /**
     * Read by setupAdapter in mode 1; while null, setupAdapter passes null data and keys to the
     * adapter.
     */
    List<CityMessage> cityMessages;

    List<StationMessage> stationMessages;

    /**
     * 是否正在搜索中
     */
    boolean searching;

    /**
     * True once showSearchPanel has run; it lets afterTextChanged restore the hot list just once
     * when the box is emptied.
     */
    boolean bgFlag = false;

    ProgressBar pb;

    //调用Activity的标记,coach和homepagehome
    static String startfrom;

    /**
     * 搜索列表
     */
    private SimpleMapAdapter adapter;
    /**
     * Target view ids for the search rows; both modes currently use the same three ids.
     */
    private int[] to;

    /**
     * Order matters here: the mode must be read before loadHistory branches on it, and
     * cityIndexServer must exist before loadHistory asks it for hot cities or stations.
     */
    @Override
    public void onCreateFinish() {
        readIntentExtras();
        initSearchInput();

        cityIndexServer = new CityIndexServer();

        //设置首字母
        overlayThread = new HideOverlayRunnable(this);
        initOverlay();

        simplehandler = new Handler();
        loadHistory();

    }

    /**
     * The overlay sits in its own application window flagged not touchable and not focusable, so
     * touches and focus pass through to the list below. It starts invisible and must be removed in
     * onDestroy.
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * A missing cityidex defaults to 1 (departure city). startfrom is null when absent, and
     * selectCity then neither navigates nor finishes. Both fields are static, so they are shared
     * by all instances and hold the values from the most recent call.
     */
    public void readIntentExtras() {
        Intent bus = getIntent();
        cityidex = bus.getIntExtra("cityidex", 1);
        startfrom = bus.getStringExtra("startfrom");
    }

    /**
     * Reads at most three BusLine rows, newest id first, and registers the repository after
     * querying. It then builds one clickable label per row, tagging each with its BusLine under
     * historyentty so setListenerAction can restore the choice.
     */
    public void loadHistory() {
        // 查询历史
        List<BusLine> history = null;
        EntityRepository<BusLine> repository = new EntityRepository<>(BusLine.class);
        switch (cityidex) {
            case 1:// 出发城市
                setTitle(getString(R.string.choose_share_start_station),R.drawable.icon_close,0);
                search_cityinfo.setVisibility(View.GONE);

                history = repository.query(true, null, null, null, "id DESC", "3");
                repository.register();
                tv_no_city_data.setVisibility(View.GONE);
                loadHotCities();
                break;
            case 2:
                // 到达站
                setTitle(getString(R.string.choose_share_end_station),R.drawable.icon_close,0);
                tv_history_title.setText("历史记录");
                search_cityinfo.setVisibility(View.GONE);
                history = repository.query(true, null, null, null, "id DESC", "3");
                repository.register();
                tv_no_city_data.setVisibility(View.GONE);
                loadHotStations();
                break;
        }

        // 去掉没有数据的间隔线
        if (history.size() <= 0) {
            // The delete row is hidden only when there is no history; otherwise its layout
            // visibility is left alone.
            ll_history_delete.setVisibility(View.GONE);
        }

        // 如果是出发城市的记录，显示格式为 出发城市—到达站
        if (cityidex == 1) {
            // Departure mode shows each record as start city and station joined by a dash, with no
            // deduplication.
            for (BusLine bl : history) {
                View v = LayoutInflater.from(this).inflate(
                        R.layout.item_history_city, null);
                TextView label = (TextView) v.findViewById(R.id.tv_history_city);
                label.setText(bl.getStartname() + "—" + bl.getStation());
                label.setTag(R.id.historyentty, bl);
                label.setOnClickListener(this);
                ll_history_record.addView(v);
            }
        } else {
            for (BusLine bl : history) {
                // 同名站点只显示一次
                String c = StringUtils.nullToEmpty(bl.getStation());
                // The station name is also set as the label's plain tag, so a later record with
                // the same name is found and skipped. A null station becomes the empty string so
                // it dedupes too. Example: records A, B, A produce two labels, A then B.
                if (ll_history_record.findViewWithTag(c) == null) {
                    View v = LayoutInflater.from(this).inflate(
                            R.layout.item_history_city, null);
                    TextView label = (TextView) v
                            .findViewById(R.id.tv_history_city);
                    label.setText(bl.getStation());
                    label.setTag(c);
                    label.setTag(R.id.historyentty, bl);
                    label.setOnClickListener(this);
                    ll_history_record.addView(v);
                }
            }
        }

    }


    private void initSearchInput() {//初始化文本输入框
        et_station.addTextChangedListener(this);

        pb.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载热点城市，这里是出发城市
     */
    private void loadHotCities() {
        // The HotCityCallback passed below receives the reply for this request.
        tv_hotcity_tilte.setVisibility(View.VISIBLE);


        cityIndexServer.queryHotCities("1", "100", new HotCityCallback(this));
    }

    /**
     * 加载热点站点
     */
    private void loadHotStations() {
        tv_hotcity_tilte.setVisibility(View.VISIBLE);

        // Hot stations are scoped by the citycode already stored in CoachAppState.cityMessage, so
        // a departure city must have been chosen earlier.
        CityMessage selectCity = CoachAppState.cityMessage;
        cityIndexServer.queryHotStations(selectCity.getCitycode(), "1", "100", new StationSearchCallback(this));
    }

    public void bindListItemClick() {
        list_search_cityinfo.setOnItemClickListener(new CityIndexItemClickListener(this));
    }

    /**
     * 确认选择城市/站点
     */
    void selectCity(int arg2) {
        // arg2 is a position in the search adapter, whose items are field-name maps built by
        // toFieldMaps. Values are copied by key, so a bean field whose name differs from the key
        // read here yields a missing key, and null is stored.
        Intent intent = new Intent(this, PhoneScheduleSearchActivity.class);
        Map<String, String> gg = (Map<String, String>) adapter.getItem(arg2);

        if (cityidex == 1) {
            intent.putExtra("stationplace", "start");
            CoachAppState.cityMessage.setCitycode(gg.get("citycode"));
            CoachAppState.cityMessage.setIP(gg.get("IP"));
            CoachAppState.cityMessage.setQp(gg.get("qp"));
            CoachAppState.cityMessage.setJp(gg.get("jp"));
            CoachAppState.cityMessage.setSf(gg.get("sf"));
            CoachAppState.cityMessage.setStartname(gg.get("startname"));
            CoachAppState.cityMessage.setUrl(gg.get("url"));

            // 判断出发城市
            if ("coach".equals(startfrom)) {
                // The coach caller goes on to the schedule search with stationplace "start" and
                // this screen closes. homepagehome gets code 20 instead. Any other caller leaves
                // the screen open, although the shared state has already changed.
                startActivity(intent);
                finish();
            } else if ("homepagehome".equals(startfrom)) {
                finishWithResult(20);
            }
        } else if (cityidex == 2) {
            intent.putExtra("stationplace", "reach");
            CoachAppState.stationMessage.setCityname(gg.get("cityname"));
            CoachAppState.stationMessage.setName(gg.get("name"));

            // 判断到达城市
            if ("coach".equals(startfrom)) {
                startActivity(intent);
                finish();
            } else if ("homepagehome".equals(startfrom)) {
                finishWithResult(21);
            }
        }
    }

    /**
     * 初始化搜索列表
     */
    final void setupAdapter() {
        // Mode decides both the row layout and which bean list is flattened. If building the
        // adapter throws, the error is printed and the list keeps its previous adapter.
        if (cityidex == 1) {
            to = new int[]{R.id.tv_history_city, R.id.tv_search_city_firstname, R.id.tv_search_city_examplenumber};
        } else if (cityidex == 2) {
            to = new int[]{R.id.tv_history_city, R.id.tv_search_city_firstname, R.id.tv_search_city_examplenumber};
        }
        List<Map<String, String>> rate = null;
        String[] from = null;
        if (cityidex == 1) {
            if (cityMessages != null) {
                rate = toFieldMaps(cityMessages);
                from = new String[]{"startname", "qp", "jp", "sf"};
            }
        } else if (cityidex == 2) {
            if (stationMessages != null) {
                rate = toFieldMaps(stationMessages);
                from = new String[]{"name", "qp", "jp", "sf", "cityname"};
            }
        }

        try {
            if (cityidex == 1) {
                adapter = new SimpleMapAdapter(this, rate, R.layout.item_city, from, to);
            } else if (cityidex == 2) {
                adapter = new SimpleMapAdapter(this, rate, R.layout.item_station, from, to);
            }
            list_search_cityinfo.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each bean into a map from declared field name to String.valueOf of its value, opening
     * private fields with setAccessible. Only fields declared on the bean's own class are read,
     * not inherited ones. A null value becomes the text "null", and a field that cannot be read
     * becomes the empty string.
     */
    private List<Map<String, String>> toFieldMaps(List<?> data) {
        List<Map<String, String>> rate = new ArrayList<>();
        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            Map<String, String> d = new StartNameMap(this);
            Object object = data.get(i);
            //获取实体类的所有属性，返回Field数组
            Field[] fields = object.getClass().getDeclaredFields();
            // Example: a bean whose startname is "X" and whose qp is null yields startname→"X" and
            // qp→"null".
            for (int j = 0; j < fields.length; j++) {
                fields[j].setAccessible(true); //设置些属性是可以访问的
                String value;
                try {
                    value = String.valueOf(fields[j].get(object));//得到此属性的值
                } catch (Exception e) {
                    e.printStackTrace();
                    value = "";
                }
                d.put(fields[j].getName(), value);
            }
            rate.add(d);
        }
        return rate;
    }

    /**
     * Clicking a history label in mode 1 restores both the departure city and the arrival station
     * from the BusLine and returns 22. In mode 2 only the station is restored, and the result is
     * 21. The instanceof test skips views that carry no BusLine tag.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_history_city://选择历史记录
                Object entityTag = v.getTag(R.id.historyentty);
                if (entityTag != null && entityTag instanceof BusLine) {
                    BusLine bordingCity = (BusLine) entityTag;
                    if (cityidex == 1) {
                        CoachAppState.cityMessage.setCitycode(bordingCity.getCitycode());
                        CoachAppState.cityMessage.setIP(bordingCity.getIP());
                        CoachAppState.cityMessage.setStartname(bordingCity.getStartname());
                        CoachAppState.cityMessage.setUrl(bordingCity.getUrl());

                        CoachAppState.stationMessage.setName(bordingCity.getStation());
                        CoachAppState.stationMessage.setCityname(bordingCity.getCityname());
                        finishWithResult(22);
                    } else {

                        CoachAppState.stationMessage.setName(bordingCity.getStation());
                        CoachAppState.stationMessage.setCityname(bordingCity.getCityname());
                        finishWithResult(21);
                    }
                }
                break;
            case R.id.ll_history_delete:

                // Clears stored history through the repository and hides both the label container
                // and the delete row. Labels already added stay inside the hidden container.
                EntityRepository<BusLine> m = new EntityRepository<>(BusLine.class);
                m.deleteBy("");
                m.register();
                ll_history_record.setVisibility(View.GONE);
                ll_history_delete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 启动搜索
     */
    public void startSearch() {
        // The searching flag is set before the request, so a keystroke during the search triggers
        // setCanceled in afterTextChanged. Station searches are scoped to the citycode in
        // CoachAppState.cityMessage.
        searching = true;
        if (cityidex == 1) {
            cityIndexServer.searchCities(conent, "1", "100", (ResultHandler) handler);
        } else {
            CityMessage endCity = CoachAppState.cityMessage;
            cityIndexServer.searchStations(conent, endCity.getCitycode(), "1", "100", (ResultHandler) handler);
        }
    }

    /**
     * Back closes the screen only when the results panel is already hidden; otherwise it hides the
     * results and their background and brings the hot list back. The event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (search_cityinfo.getVisibility() == View.GONE) {
                finish();
            } else {
                search_cityinfo.setVisibility(View.GONE);
                search_cityinfo_bg.setVisibility(View.GONE);
                ll_hot_cityinfo.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The overlay was added straight to the window manager, so it must be removed here or it
     * outlives the activity. Pending handler messages are dropped so no search starts after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        windowManager.removeView(overlay);
        search_cityinfo.setVisibility(View.GONE);
        search_cityinfo_bg.setVisibility(View.GONE);
        ll_hot_cityinfo.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each change first clears queued messages, so only the newest text can start a search.
     * Everything after that works on the trimmed text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //回调停止搜索中
        if (searching) {
            // Only a search flagged as running is cancelled; the flag is set in startSearch.
            cityIndexServer.setCanceled(true);
        }
        handler.removeCallbacksAndMessages(null);
        String et_station_charsequence = et_station.getText().toString().trim();
        if (TextUtils.isEmpty(et_station_charsequence)) {
            btn_cancle_edt.setVisibility(View.GONE);
            tv_no_city_data.setVisibility(View.GONE);
            if (bgFlag) {
                search_cityinfo_bg.setVisibility(View.GONE);
                search_cityinfo.setVisibility(View.GONE);
                ll_hot_cityinfo.setVisibility(View.VISIBLE);
                bgFlag = false;
            }
        }
        // Example: typing "a" shows the search panel without searching, and "ab" stores "ab" in
        // conent and posts 1000. Clearing the box back to "" restores the hot list. Pasting two
        // characters at once skips showSearchPanel, and bgFlag stays false.
        if (et_station_charsequence.length() == 1) {
            showSearchPanel();
        }
        if (et_station_charsequence.length() > 1) {
            conent = et_station_charsequence;
            handler.sendEmptyMessage(1000);
        }
        bindListItemClick();
    }

    /**
     * Shows the background and hides both the hot list and the results list, and sets bgFlag so
     * emptying the box later undoes these changes.
     */
    public void showSearchPanel() {
        bgFlag = true;
        search_cityinfo_bg.setVisibility(View.VISIBLE);
        tv_myonetitle.setVisibility(View.VISIBLE);
        btn_cancle_edt.setVisibility(View.VISIBLE);
        tv_no_city_data.setVisibility(View.GONE);
        ll_hot_cityinfo.setVisibility(View.GONE);
        search_cityinfo.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
    }

    /**
     * 停止首字母提示线程，设置结果后关闭页面
     */
    final void finishWithResult(int code) {
        // Removes any pending overlayThread post before setting the code the caller receives and
        // finishing.
        simplehandler.removeCallbacks(overlayThread);
        this.setResult(code);
        finish();
    }
}

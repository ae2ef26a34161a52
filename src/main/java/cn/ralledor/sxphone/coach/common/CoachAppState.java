/*
 * Holds process-wide mutable state as public static fields, shared by every screen of the coach
 * flow: search paging, chosen date and stations, login data, order preview and sharing values.
 * There is no locking and no reset method, so each value persists until some caller overwrites it.
 * The final lists keep a fixed reference while their contents can change, and the other
 * collections and beans can be replaced as a whole.
 */
package cn.ralledor.sxphone.coach.common;

import cn.ralledor.sxphone.bean.DepartCity;
import cn.ralledor.sxphone.coach.festicity.bean.Description;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachAppState {
    /**
     * Primitive static, 0 until assigned, as are the other uninitialised int fields.
     */
    public static int sortType;
    public static String startCityName;
    //乘车
    public static String cityKeyword = "";
    /**
     * This field and location start as null, so readers must handle the case where nothing has
     * been set yet.
     */
    public static DepartCity departCity;
    public static BDLocation location;
    public static int locationState;

    //搜索
    public static int pageIndex;
    /**
     * Starts at 1, while pageIndex starts at 0, so the two counters do not share a base.
     */
    public static int currentPage = 1;
    public static String searchKeyword = "";
    public static String wechatCode;
    public static String arriveDate;
    public static int pageCount;
    public static int totalCount;
    /**
     * Final reference: callers clear or add to this one list and cannot replace it.
     */
    public static final List<String> historySearches = new ArrayList<>();

    //订单
    public static WebScheduleVo scheduleVo;
    /**
     * Shared mutable map; entries left by one request stay for the next unless removed.
     */
    public static Map<String, String> paramMap = new HashMap<>();

    public static int selectedDay;
    public static int screenHeight;

    public static String phoneNumber;
    public static int loginType;
    public static String token;
    public static String chosenDate;
    public static String chosenLunarDay;
    public static boolean isLoggedIn = false;
    /**
     * Final list, while oftenUseSelected below can be swapped for a new list.
     */
    public static final ArrayList<OftenUse> oftenUsedList = new ArrayList<>();
    public static List<OftenUse> oftenUseSelected = new ArrayList<>();

    // 取票方式（takeways），"2" 时证件号必填
    public static String ticketTakeWay = null;

    // 列表是否自动刷新
    public static boolean autoRefresh = true;

    // 公告内容
    public static List<Description> descriptionList = new ArrayList<>();


    // 车票填报信息
    public static int seatType;
    /**
     * Fixed list instance; sellTimerList below can be reassigned.
     */
    public static final ArrayList<Ticket> ticketList = new ArrayList<>();
    public static ArrayList<SellTimer> sellTimerList = new ArrayList<>();
    /**
     * Created at load, so this field and stationMessage are never null unless a caller sets them
     * so.
     */
    public static CityMessage cityMessage = new CityMessage();
    public static StationMessage stationMessage = new StationMessage();
    //默认筛选日期7天
    public static int maxDaysAhead = 7;
    //记录用户选择的日期和上下车点
    public static int hourFilter;
    public static String servicePhone = "";
    public static String servicePhoneDigits = "";
    public static String lineId = "";
    /**
     * Defaults to 5; its unit is not defined here.
     */
    public static int refreshInterval = 5;

    //订单预览
    public static String contactName = "";
    public static String contactPhone = "";
    public static OrderContactPerson contactPerson = new OrderContactPerson();
    /**
     * The mode is stored as the string "0", not as a number.
     */
    public static String insuranceMode = "0";
    /**
     * This field and placeholder default to a single space, not an empty string, so emptiness
     * checks see them as filled.
     */
    public static String pickupPoint = " ";
    public static String placeholder = " ";
    public static String remark = "";
    public static boolean isPaying = false;
    /**
     * Boxed Boolean, like isStudent and isChild: assigning null is possible, and unboxing it in a
     * condition would throw.
     */
    public static Boolean isRoundTrip = false;
    public static Boolean isStudent = false;
    public static Boolean isChild = false;
    public static float discountRate = 0;
    public static long lastUpdateTime = 0;
    public static String qrCodeUrl = "";
    public static boolean isHomeShown = false;

    //版本 和 启动
    public static String appVersion = "";
    /**
     * Two-element array that starts as {1, 7}; callers can change its elements in place.
     */
    public static int[] weekDays = {1, 7};
    public static boolean isNightMode = false;
    public static boolean isLocationEnabled = false;
    //分享信息的bean
    public static ShareBean shareBean = new ShareBean();
    //分页最大值
    public static int pageLimit = 10;
    //用户昵称
    public static String nickname = "";


    public static String shareUrl;
    public static String shareTitle;
    public static String shareContent;
    public static int screenWidth;

    //下单令牌，支付请求时回传
    public static String orderToken = "";
    //最晚到站、最晚退票时间（分钟）
    public static int latestArriveMinutes;
    /**
     * Same minute unit as latestArriveMinutes; both stay 0 until assigned.
     */
    public static int latestRefundMinutes;
    //保险确认后的联合单号与取票密钥
    public static boolean insuranceConfirmed = false;
    /**
     * Both start empty and pair with insuranceConfirmed.
     */
    public static String unionNo = "";
    public static String unionKey = "";
}

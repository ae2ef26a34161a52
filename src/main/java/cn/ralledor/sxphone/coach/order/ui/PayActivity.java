/*
 * Shows a bus ticket order that is waiting for payment and lets the user go on to pay, drop a
 * coupon or cancel the order. onCreateFinish loads the stored user, creates PayApi and a loading
 * dialog that cannot be closed, and reads the Orders object and pay-way list from the launching
 * Intent. It then fills the views through fillOrderInfo and asks the server for a service-fee tip.
 * fillOrderInfo starts a countdown from the order's expiry seconds, and showCountdown renders it
 * as minutes and seconds. Discount and login state are shared with other screens through static
 * CoachAppState fields, and the back key is swallowed so the user must leave through a
 * confirmation dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.bean.Coupon;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.PayApi;
import cn.ralledor.sxphone.coach.order.base.OrderHandler;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.MyCouponActivity;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 支付页面。
 */
public class PayActivity extends BaseActivity{
    @com.ta.a.b
    Button btn_pay;
    @com.ta.a.b
    LinearLayout couponLayout;
    private SharedPrefsStore config;

    private VipUser user;
    @com.ta.a.b
    private TextView tv_banci;
    private TextView tv_order_ID;
    private TextView tv_start;
    private TextView tv_end;
    private TextView tv_bus_start_week;
    private TextView tv_bus_start_time;
    private TextView tv_price;
    private TextView tv_handling_charge;
    private TextView tv_baoxianfei;
    private TextView tv_shoudandijian;
    OrderHandler handler = new PayCallback(PayActivity.this);
    /**
     * Remaining seconds parsed from the order's expire time; fillOrderInfo multiplies it by 1000
     * to get the countdown length in milliseconds.
     */
    private long time;
    private DecimalFormat decimalFormat;
    @com.ta.a.b
    private ImageButton img_btn_deletecoupon;
    private ImageView img_coupon_jiantou;//未使用优惠券时的箭头图标
    private RelativeLayout relat_shoudandijian;
    private TextView tv_couponprice1;
    private TextView tv_couponprice2;
    private RelativeLayout rl_coupon_layout;
    private TextView acture_price;
    int payType = -1;
    @com.ta.a.b
    private String jsResult = null;
    private TextView tv_xuanze;//优惠劵未登录还是已登录
    private View view_youhuiquanxuanze;
    private LinearLayout linear_youhuiquanxuanze;
    private RelativeLayout ll_paycontent3;
    private TextView tv_wukeyong;

    @com.ta.a.b
    private Button cancel_btn_pay;
    private String tipStr;
    private long startTime = System.currentTimeMillis();
    @com.ta.a.b
    private TextView tv_pay_tishi_time;
    @com.ta.a.b
    private TextView tv_pay_tishi_address;
    @com.ta.a.b
    private TextView tv_pay_tishi_way;
    private TextView tv_pay_tishi_specialline;
    
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    
    PayReq payReq;
    
    private CountDownTimer downTimeTrac;

    CountDownTimer downTime;

    private List<Coupon> cp;

    LoadingDialog2 dialog;

    Orders orders;

    @com.ta.a.b
    private RadioGroup rg;

    PayApi server;

    private TipDialog tipDialogPay;

    TextView tv_shouxufeit_tip;

    TextView tv_timeCount;

    private ArrayList<WayOfPay> wayOfPay_list;
    
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                com.b.a.b.a(this, "btn_gotopay");
                // The negative starting value means a price text that cannot be parsed (empty, or
                // not a number) lands in the error-toast branch below instead of opening the
                // pay-selection screen.
                float payPrice = -0.1f;
                try{
                    payPrice = Float.valueOf(acture_price.getText().toString().trim());
                }catch (Exception e){
                }
                // For example, a price text of "12.50" parses to 12.5, which is not negative, so
                // the order and pay-way list are passed on to OrderPaySelectedActivity.
                if(payPrice<0){
                    MyApplication.showToast("订单错误，请联系我们！");
                }else {
                    Intent intent = new Intent(PayActivity.this,OrderPaySelectedActivity.class);
                    intent.putExtra("Orders", orders);
                    intent.putExtra("WayOfPaylist", wayOfPay_list);              
                    startActivity(intent);
                }
                break;
            case R.id.coupon_layout:
                Intent intent2 = new Intent(PayActivity.this, MyCouponActivity.class);
                if (!TextUtils.isEmpty(jsResult)&&!"".equals(jsResult)) {
                    intent2.putExtra("lists", jsResult);
                }
                startActivity(intent2);
                break;
            case R.id.img_btn_deletecoupon:
                // Dropping the coupon resets the shared discount rate to 0 and hides the coupon
                // row, so the shown price becomes the total minus only the first-order reduction.
                CoachAppState.discountRate=0;
                String total = orders.getTotalprice();
                String s = orders.getIsEffective();
                String amount = orders.getAmount();
                Float amount2 = 0f;
                Float valueOf = Float.valueOf(total);
                // The reduction applies only when isEffective is exactly "true" and amount is
                // non-empty; for example, total "30" and amount "2" give 28.0, shown as "28.00".
                if ("true".equals(s)&&!StringUtils.isEmptyOrNull(amount)) {
                    amount2 = Float.valueOf(amount);
                }else {
                    amount2 =0f;
                }
                payPrice = (valueOf - amount2);
                
                rl_coupon_layout.setVisibility(View.GONE);
                tv_couponprice2.setText(""+CoachAppState.discountRate);
                acture_price.setText(decimalFormat.format(payPrice));
                break;

            case R.id.cancel_button:
                 // The day's cancel limit defaults to 3, and a nonzero loginType replaces it, so
                 // loginType 5 yields the text "一天内5次…"; the dialog wires 取消 to TipCloseListener
                 // and 确认 to PayButtonListener.
                 int count = 3;
                 if("".equals(""+CoachAppState.loginType)||CoachAppState.loginType==0){
                     count=3;
                 }else{
                     count = CoachAppState.loginType;
                 }
                 tipStr ="一天内"+count+"次申请车票成功后取消订单，当日将不能再在网站购票！";
                 tipDialog = new TipDialog(this,"",tipStr,new String[]{"取消","确认"},new View.OnClickListener[]{new TipCloseListener(this), new PayButtonListener(this)});
                 tipDialog.display();
                 break;
                 
        }
    }
    
    TipDialog tipDialog;
    
    @Override
    public void onCreateFinish() {
        
        setTitle(getString(R.string.ticket_order_pay), "", "取消", 0, 0);
        
        wxApi.registerApp("YOUR_WX_APP_ID");

        // The local store must be loaded before fillOrderInfo, which reads the pickup tips from
        // it; user comes from the same store and is later used by cancelOrder.
        config = MyApplication.loadLocalUser();
        user = config.getObject(VipUser.class);
        server = new PayApi();
        dialog = new LoadingDialog2(this, server);
        dialog.setClosable(false);

        //获得接收的参数
        Intent intent = getIntent();
        // fillOrderInfo dereferences orders without a null check, so the Intent must carry
        // "Orders"; only queryServiceFee tolerates a null order.
        orders = (Orders) intent.getSerializableExtra("Orders");
        wayOfPay_list = (ArrayList<WayOfPay>) intent.getSerializableExtra("WayOfPaylist");
        fillOrderInfo();

        CoachAppState.isLocationEnabled = false;

        queryServiceFee(orders);
    }
    
    /**
     * Returns without a request when there is no order, or when the order's service price is null
     * or empty.
     */
    private void queryServiceFee(Orders orders){
        if(orders==null){
            return;
        }
        String orderId = orders.getOrderno();
        
        if(StringUtils.isEmptyOrNull(orders.getServiceprice())){
            return;
        }
        
        // The service-fee tip is requested only for an order that has a service price.
        server.queryServiceFee(orderId, new TipMessageCallback(PayActivity.this));
    }
    
    
    @Override
    protected void onResume() {
        
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 填写订单信息
     */
    private void fillOrderInfo() {
 
        tv_banci.setText(formatValue(R.string.ticket_format_banci, orders.getSchedulecode()));
        tv_order_ID.setText(orders.getOrderno());
        
        tv_start.getPaint().setFakeBoldText(true);
        tv_end.getPaint().setFakeBoldText(true);

        tv_start.setText(orders.getDepartname());
        tv_end.setText(orders.getReachname());
        String bus_start_week = getWeekday(orders.getDepartdate());
        tv_bus_start_week.setText(bus_start_week);
        String strBusStartTime = orders.getDeparttime();
        // Cuts the seconds part from longer times, for example "08:30:00" becomes "08:30" because
        // the last colon is at index 5; "08:30" is left as it is.
        if (strBusStartTime.length() > 5) {
            strBusStartTime = strBusStartTime.substring(0, strBusStartTime.lastIndexOf(":"));
        }
        tv_bus_start_time.setText(formatValue(R.string.ticket_format_startime_second, orders.getDepartdate(),
                strBusStartTime));
        // The coupon-delete click also formats with this field, so it relies on fillOrderInfo
        // having run first.
        decimalFormat = new DecimalFormat("0.00");
        tv_price.setText(orders.getPrice());
        tv_handling_charge.setText(orders.getServiceprice());
        tv_baoxianfei.setText(orders.getPremium());
        if (CoachAppState.discountRate==0) {
            tv_couponprice2.setText(decimalFormat.format(CoachAppState.discountRate));//0
        } else {
            tv_couponprice2.setText(decimalFormat.format(CoachAppState.discountRate));
        }
        // Any isEffective value other than "false", null included, shows the amount formatted to
        // two decimals; only "false" shows 0.00 and hides the row.
        if (!"false".equals(orders.isEffective)) {
            tv_shoudandijian.setText(decimalFormat.format(Double.parseDouble(orders.getAmount())));
        } else {
            tv_shoudandijian.setText("0.00");
            relat_shoudandijian.setVisibility(View.GONE);
        }
        
        
        String takeaways = config.getString("myTakewaysval", "");
        String takePosition = config.getString("myTakeposition", "");
        String getTicketTime = config.getString("myGettickettime", "");
        // A stored literal "null" counts as missing, just like an empty value; the pickup time
        // then defaults to "1".
        if(TextUtils.isEmpty(getTicketTime)||"null".equals(getTicketTime)){
            getTicketTime = "1";
        }
        tv_pay_tishi_time.setText(String.format(getString(R.string.pay_order_tishiinfo3), getTicketTime));
        if(TextUtils.isEmpty(takePosition)||"null".equals(takePosition)){
            tv_pay_tishi_address.setText(String.format(getString(R.string.pay_order_tishiinfo2), "--"));
        }else{
            tv_pay_tishi_address.setText(String.format(getString(R.string.pay_order_tishiinfo2), takePosition));
        }
        if(TextUtils.isEmpty(takeaways)||"null".equals(takeaways)){
            tv_pay_tishi_way.setText(String.format(getString(R.string.pay_order_tishiinfo4), "二代身份证"));
        }else{
            tv_pay_tishi_way.setText(String.format(getString(R.string.pay_order_tishiinfo4), takeaways));
        }
        
        // When the field was not already bound, the view is looked up and this activity is
        // attached as its click listener.
        if(couponLayout==null){
            couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
            couponLayout.setOnClickListener(this);
        }
        // The coupon row always starts disabled here, with grey text and tv_wukeyong visible; for
        // logged-out users the coupon, reduction and related rows are hidden completely.
        couponLayout.setEnabled(false);
        tv_xuanze.setTextColor(getResources().getColor(R.color.coch_text_color_67));
        img_coupon_jiantou.setBackgroundResource(R.drawable.arrow); 
        tv_wukeyong.setVisibility(View.VISIBLE);
        //没有登录优惠劵，自动审单费，抵用三项屏蔽
        if(!CoachAppState.isLoggedIn){
            linear_youhuiquanxuanze.setVisibility(View.GONE);
            view_youhuiquanxuanze.setVisibility(View.GONE);
            ll_paycontent3.setVisibility(View.GONE);
        }
        
        
        // For example, an expire time of "900" gives a 900000 ms timer that ticks every 1000 ms.
        time = Long.parseLong(orders.getExpiretime());
        downTime = new PayCountDownTimer(PayActivity.this, time * 1000, 1000);
        downTime.start();
        // The payable amount starts as the order total, for example "30" shown as "30.00"; the pay
        // button later parses this same text.
        acture_price.setText(decimalFormat.format(Float.valueOf(orders.getTotalprice())));
        
        // When the app version flag is "3", a single special-line tip replaces the three pickup
        // time, address and method tips.
        if ("3".equals(CoachAppState.appVersion)) {
            tv_pay_tishi_specialline.setVisibility(View.VISIBLE);
            tv_pay_tishi_time.setVisibility(View.GONE);
            tv_pay_tishi_address.setVisibility(View.GONE);
            tv_pay_tishi_way.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Closes this screen and every SearchSchedulerActivity held in the activitys list, so the
     * search flow does not show up again afterwards.
     */
    public void finishSearchFlow(){
        this.finish();
        for (Activity activity : activitys) {
            if (activity instanceof SearchSchedulerActivity) {
                activity.finish();
            }
        }
    }
    
    /**
     * Needs user to be non-null, since it was loaded from the local store in onCreateFinish; only
     * a null user id inside it is replaced.
     */
    public void cancelOrder(){
        String userid=user.getUserid();
        // A missing user id is sent as an empty string; the reply goes to CancelOrderCallback.
        if(userid==null)
            userid="";
        server.cancelOrderByNo(ApiUrls.serverUrl,orders.getOrderno(),userid, new CancelOrderCallback(this));
    }

    // Lets the countdown timer class update the remaining time display
    static void updateCountdown(PayActivity activity, long second) {
        activity.showCountdown(second);
    }
    
    void showCountdown(long second) {

        // For example, 125 seconds gives minute 2 and second 5, which the "00" pattern shows as
        // "02:05".
        long minute = second / 60;
        second = second % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");

        String strMinute = decimalFormat.format(minute);
        String strSecond = decimalFormat.format(second);
        tv_timeCount.setText(strMinute + ":" + strSecond);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The static server URL is saved with the instance state and put back on restore, so it
        // survives the activity being recreated.
        outState.putString("currenturl", ApiUrls.serverUrl);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ApiUrls.serverUrl = savedInstanceState.getString("currenturl");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 设置星期
     * @param dateString 日期字符串
     * @return 星期描述，如：星期一
     */
    private String getWeekday(String dateString) {
        String weekday = "";
        // If parsing fails, the calendar keeps the current date and the method returns today's
        // weekday; a DAY_OF_WEEK of 2, for example, gives "星期一".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calender = Calendar.getInstance();
        try {
            calender.setTime(sdf.parse(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 1 is Sunday, 2 is Monday, 3 is Thesday 4 is Wednesday, 5 is Thursday,
        // 6 is Friday, 7 is Saturday
        switch (calender.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weekday += "星期" + "天";

                break;
            case 2:
                weekday += "星期" + "一";

                break;
            case 3:
                weekday += "星期" + "二";

                break;
            case 4:
                weekday += "星期" + "三";

                break;
            case 5:
                weekday += "星期" + "四";

                break;
            case 6:
                weekday += "星期" + "五";

                break;
            case 7:
                weekday += "星期" + "六";

                break;
        }

        return weekday;
    }

    final void startWxPay(String payReq_re) {
	 	try {
	 	    // Gson builds the request from the server's JSON, and its appId is registered before
	 	    // sending; any exception, including a parse error, is caught and shown as a toast.
	 	    payReq = new PayReq();
	 	    Gson gson = new Gson();
	 	    payReq = gson.fromJson(payReq_re, PayReq.class);
	 	    wxApi.registerApp(payReq.appId);
	    	wxApi.sendReq(payReq);
	 	} catch (Exception e) {
	 	    e.printStackTrace();
	 	    MyApplication.showToast("服务器返回支付参数有误");
	 	}
     }

    
    //点击返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed with no action, so leaving the page goes through the cancel
        // confirmation instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {//取消支付
        switch (v.getId()) {
        default:
            setListenerAction(v);//其余点击事件
            break;
        // The title bar's right button, labelled "取消" in onCreateFinish, shows the same
        // cancel-limit warning as cancel_button, but with TipDismissListener and
        // TipDismissPayListener as the button handlers.
        case R.id.btn_right:
            int count = 3;
             if("".equals(""+CoachAppState.loginType)||CoachAppState.loginType==0){
                count=3;
            }else{
                count = CoachAppState.loginType;
            }
            tipStr ="一天内"+count+"次申请车票成功后取消订单，当日将不能再在网站购票！";
            tipDialog = new TipDialog(this,"",tipStr,new String[]{"取消","确认"},new View.OnClickListener[]{new TipDismissListener(this), new TipDismissPayListener(this)});
            tipDialog.display();
            break;
        
        }
    }
}

/*
 * Shows the signed-in user's one unpaid coach order and lets the user pay for it or cancel it.
 * When no order has been handed in, the detail area is hidden and the order is queried from the
 * current host. Otherwise showOrder fills the header, starts the payment countdown and builds one
 * row per ticket. Paying and cancelling both read the order number from the stored
 * unfinishedOrder, so showOrder must have run before either button is used.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.base.OrderHandler;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.order.callback.PayApi;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;
import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import com.ta.annotation.ClickInject;
import com.ta.storage.config.ConfigStore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 未完成订单页面
 */
public class UnfinishedOrderActivity extends BaseActivity {

    @ClickInject
    private TextView ordernonew; // 订单号码

    @ClickInject
    private TextView ordertotal; // 订单总金额

    @ClickInject
    private TextView timeordernonew; // 订单时间

    @ClickInject
    private TextView departstation, departtime; // 出发站点,日期时间

    @ClickInject
    private TextView rechstation; // 到达站点

    @ClickInject
    private TextView ordercc; // 订单客车班次

    /**
     * Holds one inflated row per ticket; showOrder clears it before refilling it.
     */
    private LinearLayout linearlayout001; // 人
    /**
     * Only the most recently inflated ticket row; each loop pass replaces it.
     */
    private View item;

    @ClickInject
    private TextView tv_timeleft; // 剩余时间

    @ClickInject
    private Button continuepaymoney, noorderpaymoney; // 继续支付，取消订单

    @ClickInject
    private TextView homepageorder_letgo_tv; // 返回

    @ClickInject
    TextView tv_unfinished_tishi; // 提示

    RelativeLayout rv_noresult; // 缺省页面

    ScrollView sl_orderdetails; // 未完成订单页面

    LinearLayout btn_twobutton, ll_daojishi; // 两个底部按钮隐藏

    LoadingDialog2 progressDialog;

    CountDownTimer downTime; // 计时器

    /**
     * Created in the constructor as UnfinishedOrderEmptyCallback bound to this activity.
     */
    OrderHandler payHandler;

    String currentHost; // 域名

    /**
     * Built when the activity object is constructed, so it exists before onCreateFinish.
     */
    Handler handler = new UnfinishedOrderHandler(this);

    private ArrayList<Ticket> tickets; // 车票集合

    /**
     * Null until showOrder stores it; continue-pay and cancelOrder dereference it.
     */
    Orders unfinishedOrder; // 未完成订单对象

    // 引用
    private ConfigStore config;
    private OrderApi orderServer;
    PayApi payServer;

    private VipUser user;
    private String userid;

    TipDialog tipDialog; // 取消订单提示

    /**
     * Runs before onCreateFinish, so the defaults here hold until the intent is read.
     */
    public UnfinishedOrderActivity() {
        currentHost = ApiUrls.webUrl; // 初始化
        payHandler = new UnfinishedOrderEmptyCallback(this); // 针对支付针对请求，设置回调
    }

    @Override
    public void onCreateFinish() {
        setTitle(getString(R.string.unfinished_order), "", "", R.drawable.back, 0);
        // A non-empty "currentHost" extra overrides the default web host for every later order and
        // pay request.
        String host = getIntent().getStringExtra("currentHost");
        if (!StringUtils.isEmptyOrNull(host)) {
            currentHost = host;
        }

        config = MyApplication.loadLocalUser();
        // Loaded user whose id is used for the unfinished-order query.
        user = config.load(VipUser.class);

        orderServer = new OrderApi();
        payServer = new PayApi();
        progressDialog = new LoadingDialog2(this, orderServer);
        // Id sent with the pay and cancel requests.
        userid = MyApplication.loadLocalUser().load(VipUser.class).getUserid();

        // 是否需要查询
        if (null == unfinishedOrder) {
            btn_twobutton.setVisibility(View.INVISIBLE);
            sl_orderdetails.setVisibility(View.INVISIBLE); // 隐藏订单页面
            ll_daojishi.setVisibility(View.INVISIBLE);
            tv_unfinished_tishi.setVisibility(View.INVISIBLE);
            queryUnfinishedOrder();
        } else {
            showOrder(unfinishedOrder);
        }
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.continuepaymoney: // 继续支付
                // Needs unfinishedOrder set by showOrder; the result goes to
                // UnfinishedOrderPayCallback.
                payServer.queryUnfinishedPayOrder(currentHost, unfinishedOrder.getOrderno(),
                        userid, new UnfinishedOrderPayCallback(this));
                break;
            case R.id.tv_title_setting:        // 设置页面的箭头
                int limitCount = CoachAppState.loginType; // 限制的次数
                if (TextUtils.isEmpty(limitCount + "")) {
                    limitCount = 3; // 默认3次
                }
                // A zero limit is shown as 3, so with loginType 0 the tip reads "一天内3次…".
                if (limitCount == 0) {
                    limitCount = 3;
                }
                String tip = "一天内" + limitCount + "次申请车票成功后取消订单，当日将不能再在网站购票！";
                // The first button gets UnfinishedOrderTipClickListener and the second
                // UnfinishedOrderRefreshListener; this case has no break, so execution falls into
                // the return case below.
                tipDialog = new TipDialog(this, "", tip, new String[]{"取消", "确认"}, new View.OnClickListener[]{new UnfinishedOrderTipClickListener(this), new UnfinishedOrderRefreshListener(this)});
                tipDialog.display();
                // 弹出提示后继续返回首页
            case R.id.homepageorder_letgo_tv:  // 返回
                // Goes to HomeGroupActivity and finishes this page, so Back does not return to it.
                Intent intent = new Intent(this, HomeGroupActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only opens the confirmation dialog; UnfinishedOrderCancelListener is attached
            // to the "确认" button.
            case R.id.noorderpaymoney:
                int limitCount = CoachAppState.loginType; // 限制的次数
                if (TextUtils.isEmpty(limitCount + "")) {
                    limitCount = 3; // 默认3次
                }
                if (limitCount == 0) {
                    limitCount = 3;
                }
                String tip = "一天内" + limitCount + "次申请车票成功后取消订单，当日将不能再在网站购票！";
                tipDialog = new TipDialog(this, "", tip, new String[]{"取消", "确认"}, new View.OnClickListener[]{new UnfinishedOrderTipListener(this), new UnfinishedOrderCancelListener(this)});
                tipDialog.display();
                break;

            case R.id.btn_left: // 标题左侧按钮
                titleLeftonClick(btn_left);
                Logger.debugObject("左面的按钮");
                break;

            // Every other id, including continue-pay and the title buttons, is handled by
            // setListenerAction.
            default:
                setListenerAction(v);
                break;
        }
    }

    /**
     * 查询未完成订单
     */
    private void queryUnfinishedOrder() {
        // Uses the host chosen in onCreateFinish and the loaded user's id; the reply goes to
        // UnfinishedOrderQueryCallback.
        orderServer.queryUnfinishedOrders(currentHost, user.getUserid(), new UnfinishedOrderQueryCallback(this));
    }

    /**
     * 主动取消订单
     */
    final void cancelOrder() {
        // Package-private and final so helper classes can trigger it; the reply is handled by
        // UnfinishedOrderTimeoutCallback.
        payServer.cancelOrderByNo(currentHost, unfinishedOrder.getOrderno(), userid, new UnfinishedOrderTimeoutCallback(this));
    }

    /**
     * 显示订单
     */
    @SuppressLint("SimpleDateFormat")
    public void showOrder(Orders unfinishedOrder) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Stored here so later pay and cancel requests use this order's number.
        this.unfinishedOrder = unfinishedOrder;
        ordernonew.setText("订单号:" + unfinishedOrder.getOrderno()); //订单号码
        final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        format1.setLenient(false);
        departtime.setText(unfinishedOrder.getDepartdate() + " " + unfinishedOrder.getDeparttime());   //发车日期+时间
        timeordernonew.setText("订单时间:" + unfinishedOrder.getCreatetimenew()); //下单时间
        departstation.setText(unfinishedOrder.getDepartname());
        rechstation.setText(unfinishedOrder.getReachname());    //到达站
        departstation.getPaint().setFakeBoldText(true);
        rechstation.getPaint().setFakeBoldText(true);

        ordercc.setText("班次:" + unfinishedOrder.getSchedulecode());
        // 剩余支付时间
        long slot = Long.parseLong(unfinishedOrder.getPaytimeleft());
        // The parsed time left and a 1000 step go to UnfinishedOrderCountDown, which is started at
        // once.
        downTime = new UnfinishedOrderCountDown(this, slot, 1000);
        downTime.start();
        //联系电话，邮箱
        String phone = unfinishedOrder.getPassengerphone();
        String email = unfinishedOrder.getPassengeremail();
        // With no email the tip shows only the phone through unfinished_tip_a; otherwise
        // unfinished_tip_b takes both.
        if (StringUtils.isEmptyOrNull(email)) {
            tv_unfinished_tishi.setText(String.format(getString(R.string.unfinished_tip_a), phone));
        } else {
            tv_unfinished_tishi.setText(String.format(getString(R.string.unfinished_tip_b), phone, email));
        }
        ordertotal.setText(unfinishedOrder.getTotalprice());
        // 动态增加人的布局
        tickets = unfinishedOrder.getTicket();
        // Clearing first keeps a repeated showOrder call from duplicating passenger rows.
        linearlayout001.removeAllViews();   // remove child

        for (int i = 0; i < tickets.size(); i++) {
            CoachAppState.appVersion = tickets.get(i).getScheduletype();
            //通过LayoutInflater的inflate()实例化布局文件
            item = LayoutInflater.from(this).inflate(R.layout.orderinfo_singleitem, null);
            TextView name = item.findViewById(R.id.orderinfo_singleitem_name); //姓名
            name.setText(tickets.get(i).getUsername());
            TextView type = item.findViewById(R.id.orderinfo_singleitem_zwno); //座位类型
            // Seat type and seat number are joined with no separator.
            type.setText(unfinishedOrder.getSeattype() + tickets.get(i).getSeatno());
            TextView charge = item.findViewById(R.id.orderinfo_singleitem_bsf); //保险费用
            // Formats to two decimals, so a premium of 0 becomes "0.00" and is shown as "无", while
            // 5 shows as "5.00".
            String extChage = format.format(tickets.get(i).getPremium());
            if ("0.00".equals(extChage)) {
                extChage = "无";
            }
            charge.setText(extChage);
            TextView price = item.findViewById(R.id.orderinfo_singleitem_jg);
            // A price of 12.5 is shown as "12.50".
            price.setText(format.format(tickets.get(i).getPrice()));
            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_yuan_two);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            price.setCompoundDrawables(drawable1, null, null, null);
            //将刚才inflate出来的布局添加到父控件中
            item.setTag(tickets.get(i).getId());//绑定票的id
            // Changes the ticket objects held by this order, not just the displayed rows.
            tickets.get(i).setFreeflag("NoRefund"); //无法退票
            linearlayout001.addView(item);
        }
    }

    /**
     * 显示倒计时 mintune：剩余秒数
     */
    void showTimeLeft(long mintune) {
        // Splits seconds into whole minutes and seconds: 125 gives 2 and 5, shown as "02:05"; 3725
        // gives "62:05" because minutes are not split into hours.
        long temp_m = mintune / 60;
        long temp_s = mintune % 60;
        DecimalFormat format = new DecimalFormat("00");

        String timeString = format.format(temp_m) + ":" + format.format(temp_s);
        tv_timeleft.setText(timeString);
    }

    @Override
    protected void onDestroy() {
        // downTime stays null if showOrder never ran, so cancel can throw; the catch still lets
        // super.onDestroy run.
        try {
            downTime.cancel();
            progressDialog.close("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}

/*
 * Shows the details of one coach ticket order that arrives as the "orders" intent extra. It fills
 * the text views, binds the tickets to the list through GridViewAdapter and blanks each ticket's
 * free flag. It then asks OrderApi for the order again by passenger phone and order number, with
 * results going to OrderDetailCallback. The lottery button opens DrawLottryActivity for this order
 * number, and both back paths close the screen, returning result -1 when the home screen is not
 * shown.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.sxphone.coach.order.adapter.GridViewAdapter;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车票详情界面
 *
 */
public class OrderDetailActivity extends BaseActivity {
    Orders order;
    ArrayList<Ticket> tickets;
    private OrderApi orderServer;
    private GridViewAdapter viewAdapter;
    private ListView ls_orderdetails;
    private View xuxian;
    @com.ta.a.b
    private TextView od_ordercount;
    @com.ta.a.b
    private TextView od_rechstation;
    @com.ta.a.b
    private TextView od_departstation;
    @com.ta.a.b
    private TextView od_ordercc;
    @com.ta.a.b
    private TextView od_ordertotal;
    @com.ta.a.b
    private TextView od_baoxiancount;
    @com.ta.a.b
    private TextView od_departtime;
    @com.ta.a.b
    private TextView od_timeordernonew;
    @com.ta.a.b
    private TextView od_ordernonew;
    @com.ta.a.b
    private TextView od_timeordernostate;
    @com.ta.a.b
    private TextView tv_choujiang;
    @com.ta.a.b
    private LinearLayout grivd_main;
    private TextView tv_addschedule;
    private ScrollView orderdetial_scroll;

    LoadingDialog2 progressDialog;
    /**
     * Built when the field is initialised, so it exists before any query; onDestroy empties its
     * queue.
     */
    private ResultHandler<Orders> baseHandler = new OrderDetailCallback(this);


    @Override
    public void onCreateFinish() {
        setTitle(getString(R.string.fragment_title_orderdetail),
                R.drawable.bg_btn_back, 0);
        if (Build.VERSION.SDK_INT > 11) {
            xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // If the extra is missing, order stays null, so nothing is filled in and loadOrder is
        // never called.
        Serializable extra = getIntent().getSerializableExtra("orders");
        if (extra != null) {
            order = (Orders) extra;
            tickets = order.getTicket();
            refreshTicketAdapter(order);
            // Sets the free flag of every ticket in the order's list to an empty string, after the
            // adapter has been given the order.
            clearTicketFreeflags();
            fillOrderInfo();
        }
        orderServer = new OrderApi();
        // The dialog takes orderServer, so it has to be created after it; loadOrder below also
        // needs orderServer.
        progressDialog = new LoadingDialog2(this, orderServer);

        if (order != null) {
            loadOrder(order.getPassengerphone(), order.orderno);
        }
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.tv_choujiang://跳到抽奖页面
                openLottery();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Both branches finish; only when the home screen is not shown is -1 (RESULT_OK) sent back
        // to the caller first, matching onBackPressed.
        if (v.getId() == R.id.layout_top_back_btn) {
            if (CoachAppState.isHomeShown) {
                finish();
            } else {
                setResult(-1);
                finish();
            }

        }
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 清除Callback消息队列
         */
        baseHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        if (CoachAppState.isHomeShown) {
            finish();
        } else {
            setResult(-1);
            finish();
        }
    }

    /**
     * 清除票上免票标志
     */
    public void clearTicketFreeflags() {
        // A null list makes the loop run zero times.
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            tickets.get(i).setFreeflag("");
        }
    }

    public void fillOrderInfo() {
        if (order != null) {
        od_ordernonew.setText(order.getOrderno());
        od_departtime.setText(order.getDepartdate() + " " + order.getDeparttime());
        od_departstation.setText(order.getDepartname());
        od_rechstation.setText(order.getReachname());
        od_departstation.getPaint().setFakeBoldText(true);
        od_rechstation.getPaint().setFakeBoldText(true);
        od_ordercc.setText(order.getSchedulecode() + "次");
        String createtimenew = order.getCreatetimenew();
        od_timeordernonew.setText(createtimenew);
        od_ordertotal.setText(order.getTotalprice());
        MyApplication.setTypeLabel(order.getOrderStatus(), od_timeordernostate);
        String lotterFlag = StringUtils.nullToEmpty(order.getIslotter());
        // nullToEmpty turns a missing flag into "", so the lottery entry appears only for a
        // logged-in user whose flag is exactly "0".
        if (CoachAppState.isLoggedIn && "0".equals(lotterFlag)) {
            tv_choujiang.setVisibility(View.VISIBLE);
        } else {
            tv_choujiang.setVisibility(View.GONE);
        }


            ArrayList<Ticket> ticket = order.getTicket();
            // Only the first ticket decides; this method never hides the label, so once shown it
            // stays visible on later calls.
            if (ticket != null && ticket.size() > 0 && ticket.get(0).getIsaddschedule() == 1) {
                tv_addschedule.setVisibility(View.VISIBLE);
            }
            // Returns the scroll view to the top after the content changes.
            orderdetial_scroll.smoothScrollTo(0,0);
        }else{
            MyApplication.showToast("没有详细信息");
        }
    }


    private void openLottery() {
        Intent intent = new Intent(this, DrawLottryActivity.class);
        intent.putExtra("orderno", order.getOrderno());
        startActivity(intent);

    }

    private void loadOrder(String passengerPhone, String orderNo) {
        // The query is skipped when either the phone or the order number is null or empty.
        if (!StringUtils.isEmptyOrNull(passengerPhone) && !StringUtils.isEmptyOrNull(orderNo)) {
            orderServer.queryNoVipOrders(baseHandler, passengerPhone, orderNo);
        }
    }

    final void refreshTicketAdapter(Orders orders) {
        // The first call creates and binds the adapter; later calls reuse it and only swap the
        // order and notify the list.
        if (viewAdapter == null) {
            viewAdapter = new GridViewAdapter(this, orders);
            ls_orderdetails.setAdapter(viewAdapter);
        } else {
            viewAdapter.setOrders(orders);
            viewAdapter.notifyDataSetChanged();
        }
    }
}

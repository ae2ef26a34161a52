/*
 * Lists each ticket of an order as a row with passenger name, seat, phone, price, insurance icon,
 * status and a refund button. The ticket list and order number come from the Orders given to the
 * constructor. setOrders replaces the order and tickets but keeps the original order number. Every
 * refund button shares one TicketRefundClickListener, which reads the Ticket from the button's
 * tag. RefundCallback later uses this adapter's activity and formatPrice.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 车票适配器
 */

@SuppressLint("ResourceAsColor")
public class GridViewAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Set only in the constructor, so refund checks keep using the first order's number even after
     * setOrders.
     */
    String orderNo;
    /**
     * 订单信息
     */
    Orders orders;
    /**
     * 车票列表
     */
    ArrayList<Ticket> tickets;

    public GridViewAdapter(Activity activity, Orders orders) {
        this.activity = activity;
        this.orders = orders;
        this.tickets = orders.getTicket();
        this.orderNo = orders.getOrderno();
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
        this.tickets = orders.getTicket();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String name;
    /**
     * With these defaults the change button is disabled on each row, while the refund button stays
     * enabled.
     */
    private boolean canChange = false; //是否允许改签
    private boolean canRefund = true; //是否允许退票


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Ticket ticket = tickets.get(position);
        ViewHolder holder;
        // Rows are inflated once and their views cached in a ViewHolder in the tag; recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_detail_item2, null);
            holder = new ViewHolder();
            holder.tv_od_pname = (TextView) convertView.findViewById(R.id.tv_od_pname);
            holder.tv_od_znum = (TextView) convertView.findViewById(R.id.tv_od_znum);
            holder.tv_od_phonenum = (TextView) convertView.findViewById(R.id.tv_od_phonenum);
            holder.tv_od_ticketsort = (TextView) convertView.findViewById(R.id.tv_od_ticketsort);
            holder.tv_od_insurence = (ImageView) convertView.findViewById(R.id.tv_od_insurence);
            holder.tv_od_gaiqian = (TextView) convertView.findViewById(R.id.tv_od_gaiqian);
            holder.tv_od_tuipiao = (TextView) convertView.findViewById(R.id.tv_od_tuipiao);
            holder.tv_ticketstatus = (TextView) convertView.findViewById(R.id.tv_ticketstatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        name = ticket.getUsername();
        holder.tv_od_pname.setText(name);
        holder.tv_od_pname.getPaint().setFakeBoldText(true);
        // A seat type other than "0" or the literal text "null" prefixes the seat number; for
        // example, "A" and 12 show "A 12", otherwise "-- 12".
        if (!"0".equals(orders.getSeattype()) && !"null".equals(orders.getSeattype()))
            holder.tv_od_znum.setText(orders.getSeattype() + " " + ticket.getSeatno() + "");
        else {
            holder.tv_od_znum.setText("-- " + ticket.getSeatno() + "");
        }
        holder.tv_od_phonenum.setText(ticket.getPassengephone());
        if (!TextUtils.isEmpty(ticket.getTickettypeval())) {
            if ("1".equals(ticket.getTickettypeval())) {
            }
        }
        // The price is shown with two decimals, so 35.5 becomes "35.50".
        holder.tv_od_ticketsort.setText(new DecimalFormat("0.00").format(ticket.getPrice()));

        // The premium is compared by its text form. A zero double prints as "0.0" and gets the
        // no-insurance icon; a value such as 2.0 gets the insured icon.
        String premium = ticket.getPremium() + "";
        if ("0.0".equals(premium) || TextUtils.isEmpty(premium)) {
            holder.tv_od_insurence.setImageResource(R.drawable.order_detail_no_inerence);
        } else {
            holder.tv_od_insurence.setImageResource(R.drawable.order_detail_inerence);
        }
        if (!canRefund) {
            disableView(holder.tv_od_tuipiao);
        }
        if (!canChange) {
            disableView(holder.tv_od_gaiqian);
        }
        // The shared listener finds which ticket was tapped from this tag.
        holder.tv_od_tuipiao.setTag(ticket);
        holder.tv_od_tuipiao.setOnClickListener(refundClickListener);
        holder.tv_ticketstatus.setText(StringUtils.nullToEmpty(ticket.getStateval()));

        // The refund button and the status text are exclusive: a refundable ticket shows the
        // button and hides the status.
        if (ticket.isIscanrefund()) {
            holder.tv_od_tuipiao.setVisibility(View.VISIBLE); //退票按钮可见
            holder.tv_ticketstatus.setVisibility(View.GONE);
        } else {
            holder.tv_od_tuipiao.setVisibility(View.GONE);//按钮不可见
            holder.tv_ticketstatus.setVisibility(View.VISIBLE);
        }

        String state = ticket.getState(); //票的状态
        Logger.debugObject(ticket.getSeatno() + "" + state);

        return convertView;
    }

    /**
     * A single instance serves every row; the ticket comes from each view's tag.
     */
    private View.OnClickListener refundClickListener = new TicketRefundClickListener(this);

    /**
     * Formats to two decimals, so 12.5 becomes "12.50"; RefundCallback uses it for the amounts in
     * its dialog.
     */
    String formatPrice(Double price){
       return  new DecimalFormat("0.00").format(price);
    }



    /**
     * 屏蔽按钮
     *
     */
    @SuppressLint("ResourceAsColor")
    public void disableView(TextView textView) {
        // Only disables the view; any change in its look depends on the view's own state styling.
        textView.setEnabled(false);
    }
}

/*
 * Turns a pay-status reply into an Orders object with its Ticket list and reports it through the
 * handler. StatusListener drives it: onStart and onFinish bracket the request through payApi.
 * onFailure receives the reply text, parses it field by field, and posts what 13 with the Orders
 * when status is "3", otherwise what 14. Any parse error hands the raw text to
 * payApi.handleArrayResult with 14 instead.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class DealPhoneResultCallback implements StatusListener {
    final PayApi payApi;
    final Handler handler;
    String loadingMessage;

    DealPhoneResultCallback(PayApi payApi, Handler handler) {
        this.payApi = payApi;
        this.handler = handler;
        this.loadingMessage = "等待支付结果反馈";
    }

    @Override
    public void onStart() {
        // The waiting text goes to payApi.sendFailure here and to payApi.sendSuccess in both
        // closing paths, so every start is paired with one closing call.
        payApi.sendFailure(handler, loadingMessage);
    }

    @Override
    public void onFinish() {
        payApi.sendSuccess(handler, loadingMessage);
        // After closing, what 14 is posted with no order, the same code that a reply with any
        // status other than "3" produces.
        handler.sendEmptyMessage(14);
    }

    @Override
    public void onFailure(String string) {
        // The reply body arrives through this method; the closing call comes first so it runs even
        // when parsing throws.
        payApi.sendSuccess(handler, loadingMessage);
        try {
            Orders orders = new Orders();
            JSONObject result = new JSONObject(string);
            orders.setStatus(result.getString("status"));
            JSONObject order = result.getJSONObject("order");
            orders.setId(order.getLong("id"));
            orders.setPassengerphone(order.getString("passengerphone"));
            orders.setInsurenum(order.getInt("insurenum"));
            orders.setOrderno(order.getString("orderno"));
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createtime is read as a string of epoch milliseconds; a non-numeric value throws
            // NumberFormatException and ends in the catch branch.
            orders.setCreatetimenew(sf.format(new Date(Long.valueOf(order.getString("createtime")))));
            Double tPrice = order.getDouble("totalprice");
            // Money fields keep two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            orders.setTotalprice(df.format(tPrice));

            orders.setDepartname(order.getString("departname"));
            Double tPrem = order.getDouble("premium");
            orders.setPremium(df.format(tPrem));
            orders.setReachname(order.getString("reachstation"));
            orders.setTicketcount((short) order.getInt("ticketcount"));
            Double servicePrice = order.getDouble("serviceprice");
            orders.setServiceprice(df.format(servicePrice));
            orders.setPaystatus(order.getString("paystatus"));
            orders.setOrderStatus(order.getString("status"));
            JSONArray orderDetails = order.getJSONArray("orderDetails");
            ArrayList<Ticket> tikets = new ArrayList<Ticket>();

            // The count read from "ticketcount" above is replaced by the number of detail entries,
            // so three details give 3 whatever the server field says.
            orders.setTicketcount((short) orderDetails.length());
            for (int i = 0; i < orderDetails.length(); i++) {
                Ticket ticket = new Ticket();
                JSONObject orderDetail = orderDetails.getJSONObject(i);
                // Schedule code, date, time and seat type are order-level fields written on every
                // pass, so the values from the last detail are the ones kept.
                orders.setSchedulecode(orderDetail.getString("schedulecode"));
                orders.setDepartdate(orderDetail.getString("departdate"));
                // Keeps the first five characters, so "08:30:00" gives "08:30"; a shorter value
                // throws and falls into the catch branch.
                orders.setDeparttime(orderDetail.getString("departtime").substring(0, 5));
                // The literal text "null" and an empty seat type are both shown as 暂无.
                if ("null".equals(orderDetail.getString("seattype")) || "".equals(orderDetail.getString("seattype")) || null == orderDetail.getString("seattype")) {
                    orders.setSeattype("暂无");
                } else {
                    orders.setSeattype(orderDetail.getString("seattype"));
                }
                ticket.setUsername(orderDetail.getString("passengername"));
                ticket.setId(orderDetail.getString("id"));
                ticket.setSeatno(orderDetail.getString("seatno"));
                ticket.setPassengephone(orderDetail.getString("passengerphone"));
                ticket.setState(orderDetail.getString("state"));
                ticket.setTickettypeval(orderDetail.getString("tickettype"));
                ticket.setStationprice(orderDetail.getDouble("stationprice"));
                ticket.setPrice(orderDetail.getDouble("price"));
                // A JSON null premium prints as "null" through toString, so it is stored as 0.0
                // and getDouble is never called on it, since getDouble would throw.
                if (!"null".equals(orderDetail.get("premium").toString())) {
                    ticket.setPremium(orderDetail.getDouble("premium"));
                } else {
                    ticket.setPremium(0.0);
                }
                ticket.setStateval(orderDetail.getString("stateval"));
                ticket.setIscanrefund(orderDetail.getBoolean("iscanrefund"));
                tikets.add(ticket);
            }
            orders.setTicket(tikets);
            // Only status "3" posts what 13 carrying the Orders; "2", "4", "5", "6" and any other
            // value all post an empty what 14.
            if ("3".equals(orders.getStatus())) {
                Message message = Message.obtain();
                message.what = 13;
                message.obj = orders;
                handler.sendMessage(message);
            } else if ("2".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("4".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("5".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else if ("6".equals(orders.getStatus())) {
                handler.sendEmptyMessage(14);
            } else {
                handler.sendEmptyMessage(14);
            }
        } catch (Exception e) {
            // Any exception while parsing, including a missing key or a bad number, passes the
            // untouched reply to payApi.handleArrayResult with 14 as the code.
            payApi.handleArrayResult(handler, string, 14);
            e.printStackTrace();
        }
    }
}

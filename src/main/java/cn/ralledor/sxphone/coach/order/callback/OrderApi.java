/*
 * Builds and sends the coach order requests (creating, pre-checking and looking up orders, and
 * checking and carrying out refunds) and turns the JSON replies into Orders and Refundinfo beans.
 * Each public method puts its arguments into a list of name-value pairs and hands it to a
 * protected send method, which picks the endpoint and wraps the handler in a callback built with
 * this instance. All sends go through the one httpHelper field, so setShowLoading affects every
 * later request from the same object. The package-private parse methods read the response text;
 * parseSubmitResult also writes into the static CoachAppState.shareUrl.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.annotation.SuppressLint;
import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.base.OrderApiBase;
import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OrderContactPerson;
import cn.ralledor.sxphone.coach.order.bean.Orders;
import cn.ralledor.sxphone.coach.order.bean.Refundinfo;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购票请求接口
 */
@SuppressLint("SimpleDateFormat")
public class OrderApi extends OrderApiBase {
    /**
     * One executor per OrderApi instance, shared by every send method below; its loading flag is
     * set only through setShowLoading.
     */
    RequestExecutor httpHelper = new RequestExecutor();

    /**
     * Plain order creation: only schedule, seat type and device info go ahead of the shared
     * passenger fields, with no center plan id or insurance count, unlike submitInsuredOrder. The
     * device id is sent under the key "clientinfo".
     */
    public void submitOrder(String userName, String userId, String scheduleId, String seatType,
                            List<OftenUse> oftenuses, OrderContactPerson con, String deviceId, ResultHandler<Orders> handler) {
        JSONArray passengers = buildPassengersJson(oftenuses);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("order.scheduleid", scheduleId));
        params.add(new BasicNameValuePair("order.seattype", seatType));
        params.add(new BasicNameValuePair("clientinfo", deviceId));
        addPassengerParams(userName, userId, con, passengers, params);
        sendCreateOrder(params, handler);
    }


    /**
     * Same parameters as submitOrder plus the center schedule plan id and the insurance count,
     * which goes as its decimal text (2 becomes "2"). Both methods end at the same createorder
     * endpoint.
     */
    public void submitInsuredOrder(int insureCount, String userName, String userId, String scheduleId, String centerId,
                                   String seatType, List<OftenUse> oftenuses, OrderContactPerson con, String deviceId, ResultHandler<Orders> handler) {
        JSONArray passengers = buildPassengersJson(oftenuses);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("order.scheduleid", scheduleId));
        params.add(new BasicNameValuePair("order.centerscheduleplanid", centerId));
        params.add(new BasicNameValuePair("getinsure", String.valueOf(insureCount)));
        params.add(new BasicNameValuePair("order.seattype", seatType));
        params.add(new BasicNameValuePair("clientinfo", deviceId));
        addPassengerParams(userName, userId, con, passengers, params);
        sendCreateOrder(params, handler);
    }

    /**
     * Pre-check before creating an order. The device id is sent as "deviceid" here rather than
     * "clientinfo", and the network name and hardware address are appended after the passenger
     * fields. The request goes to the checkorder endpoint with a CheckOrderCallback.
     */
    public void checkOrder(String userName, String userId, String scheduleId, String centerId, String seatType,
                           List<OftenUse> oftenuses, OrderContactPerson con, String deviceType, String hardWare, String deviceId, ResultHandler<CheckOrderBean> handler) {
        JSONArray passengers = buildPassengersJson(oftenuses);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("order.scheduleid", scheduleId));
        params.add(new BasicNameValuePair("order.centerscheduleplanid", centerId));
        params.add(new BasicNameValuePair("order.seattype", seatType));
        addPassengerParams(userName, userId, con, passengers, params);
        params.add(new BasicNameValuePair("netname", deviceType));
        params.add(new BasicNameValuePair("netadress", hardWare));
        params.add(new BasicNameValuePair("deviceid", deviceId));
        sendCheckOrder(params, handler);
    }

    /**
     * Adds the user, contact-person and passenger fields shared by all three order requests. con
     * must not be null because each getter is called on it directly. issavepassenger is always
     * "1", and the whole passenger array travels as one parameter holding its JSON text.
     */
    private void addPassengerParams(String userName, String userId, OrderContactPerson con, JSONArray passengers, ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("order.userid", userId));
        params.add(new BasicNameValuePair("order.username", userName));
        params.add(new BasicNameValuePair("order.passengername", con.getPassengername()));
        params.add(new BasicNameValuePair("order.passengerphone", con.getPassengerphone()));
        params.add(new BasicNameValuePair("order.passengeremail", con.getPassengeremail()));
        params.add(new BasicNameValuePair("order.idnum", con.getPassengerIdnum()));
        params.add(new BasicNameValuePair("order.issavepassenger", "1"));
        params.add(new BasicNameValuePair("order.passengers", passengers.toString()));
    }

    /**
     * Turns each frequent passenger into a JSON object in list order; an empty list yields "[]".
     */
    private JSONArray buildPassengersJson(List<OftenUse> oftenuses) {
        JSONArray passenger = new JSONArray();
        for (OftenUse o : oftenuses) {
            JSONObject pass = new JSONObject();
            try {
                pass.put("name", o.getName());
                String cardid = o.getCardid();
                // A null card id is replaced with an empty string so the "idnum" key is always
                // present in the object; the other fields are put as returned.
                if (cardid == null) {
                    cardid = "";
                }
                pass.put("idnum", cardid);
                pass.put("phonenum", o.getMobile());
                pass.put("cardtype", o.getCardtype());
                pass.put("premiumcount", o.getPremiumcount());
                pass.put("premiumstate", o.getPremiumstate());
                pass.put("tickettype", o.getTickettype());
                passenger.put(pass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return passenger;
    }

    /**
     * Not an override, unlike the other send methods. It uses the server base URL with a first
     * executor argument of 0, while order creation passes 1.
     */
    protected void sendCheckOrder(List<NameValuePair> params, final Handler handler) {
        httpHelper.execute(0,
                ApiUrls.serverUrl + "order/checkorder/0", params,
                new CheckOrderCallback(this,handler));
    }

    @Override
    protected void sendCreateOrder(final List<NameValuePair> params, Handler handler) {
        // Order creation goes to ApiUrls.serverUrl; the query and refund endpoints below use
        // ApiUrls.webUrl instead.
        httpHelper.execute(1,
                ApiUrls.serverUrl + "order/createorder", params,
                new CreateOrderCallback(this,handler));
    }

    /**
     * Looks up a non-member order by the passenger phone and order number; the handler comes first
     * in this signature.
     */
    public void queryNoVipOrders(ResultHandler<Orders> handler, final String passengerPhone
            , final String orderNo){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("passengerphone", passengerPhone));
        params.add(new BasicNameValuePair("orderno", orderNo));
        sendNoVipOrderQuery(params, handler);
    }

    @Override
        protected void sendNoVipOrderQuery(List<NameValuePair> params, Handler handler) {
            // Rejects any handler that is not a ResultHandler with a RuntimeException before a
            // request is made.
            if (!(handler instanceof ResultHandler)){
                throw new RuntimeException("handler must instanceof FindNoVipOrdersHandler");
            }
            httpHelper.execute(0,
                    ApiUrls.webUrl + "order/nonmember/phone/0", params,
                    new NoVipOrdersCallback(this,handler));
    }

    /**
     * All four values are passed through as strings without checks; the key "userId" is
     * camel-cased here, while the other requests use "userid".
     */
    public void queryQuickOrders(String userId, String quick, String page, String size, ResultHandler<ArrayList<Orders>> handler){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("quick", quick));
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("size", size));
        sendQuickSearch(params, handler);
    }

    @Override
    protected void sendQuickSearch(List<NameValuePair> params, Handler handler) {
        httpHelper.execute(0, ApiUrls.webUrl
                        + "order/quickSearchOrder/00", params,
                new QuickSearchCallback(this,handler));
    }

    /**
     * The caller supplies the base URL, which is joined directly to "order/unfinished/0", so it
     * needs its trailing slash: a base of "X/" gives "X/order/unfinished/0".
     */
    public void queryUnfinishedOrders(String url, String userId,ResultHandler<Orders> handler){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userId));
        sendUnfinishedQuery(url, params, handler);
    }

    @Override
    protected void sendUnfinishedQuery(String url, List<NameValuePair> params, Handler handler) {
        httpHelper.execute(0, url
                + "order/unfinished/0", params,
                new UnfinishedOrdersCallback(this,handler));
    }

    /**
     * Asks whether one ticket of an order can be refunded; a RefundCheckCallback handles the
     * reply.
     */
    public void checkRefundCondition(String orderNo, String ticketId, ResultHandler<Refundinfo> handler){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("ticketid", ticketId));
        sendRefundCheck(params, handler);
    }

    @Override
    protected void sendRefundCheck(List<NameValuePair> params, Handler handler) {
        httpHelper.execute(0, ApiUrls.webUrl
                        + "refundticket/checkRefundCondition/0", params,
                new RefundCheckCallback(this,handler));
    }

    /**
     * Requests the refund of one ticket, sending the refund cost the caller passes in as
     * "lastrefundcost"; it uses executor argument 1, like order creation.
     */
    public void refundTicket(String orderNo, String ticketId, String lastRefundCost, ResultHandler<Refundinfo> handler){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("ticketid", ticketId));
        params.add(new BasicNameValuePair("lastrefundcost", lastRefundCost));
        sendRefundTicket(params, handler);
    }

    /**
     * Reports a failed refund for one ticket; the device id is the fixed literal "abc" rather than
     * a caller value.
     */
    public void refundFailProcess(String orderNo, String ticketId, ResultHandler<String> handler){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("ticketid", ticketId));
        params.add(new BasicNameValuePair("deviceid", "abc"));
        sendRefundFailProcess(params, handler);
    }

    protected void sendRefundFailProcess(List<NameValuePair> params, Handler handler) {
        httpHelper.execute(1, ApiUrls.webUrl
                        + "refundticket/refundFailProcess", params,
                new RefundFailCallback(this,handler));
    }

    @Override
    protected void sendRefundTicket(List<NameValuePair> params, Handler handler) {
        httpHelper.execute(1, ApiUrls.webUrl
                        + "refundticket/refundTicket", params,
                new RefundTicketCallback(this,handler));
    }

    /**
     * Takes a plain Handler rather than a ResultHandler; the path comes from
     * ApiUrls.waitAssessmentPath instead of a literal.
     */
    public void queryOrderList(String userId, Handler handler){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userid", userId));
        sendOrderList(params, handler);
    }

    @Override
    protected void sendOrderList(List<NameValuePair> params, Handler handler) {
        httpHelper.execute(0, ApiUrls.webUrl
                + ApiUrls.waitAssessmentPath, params, new OrderDetailCallback(this,handler));
    }

    /**
     * Parses the create-order reply. isEffective and amount are copied only when present and not
     * the text "null". The order id is read as a string and converted with Long.valueOf, so a
     * non-numeric id throws NumberFormatException, which is not a JSONException.
     */
    Orders parseSubmitResult(String data, Handler handler) throws JSONException {
        Orders orders = new Orders();
        JSONObject jsonObject = new JSONObject(data);
        if(jsonObject.has("isEffective")&&!"null".equals(jsonObject.getString("isEffective"))){
            orders.setIsEffective(jsonObject.getString("isEffective"));
        }
        if(jsonObject.has("amount")&&!"null".equals(jsonObject.getString("amount"))){
            orders.setAmount(jsonObject.getString("amount"));
        }
        // Side effect: the top-level "totalremaintime" value is stored in the static
        // CoachAppState.shareUrl, where any code reading that field sees it.
        CoachAppState.shareUrl = jsonObject.getString("totalremaintime");
        orders.setExpiretime(jsonObject.getString("remaintime"));
        JSONObject jo_order = jsonObject.getJSONObject("order");
        orders.setId(Long.valueOf(jo_order.getString("id")));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long createtime= System.currentTimeMillis();
        // A missing or non-numeric createtime is caught and the time of parsing is used instead,
        // so the formatted creation time is always set.
        try {
            String str_time = jo_order.getString("createtime");
            createtime = Long.valueOf(str_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Epoch milliseconds are formatted in the device time zone to minute precision in the
        // yyyy-MM-dd HH:mm pattern.
        orders.setCreatetimenew(sdf.format(new Date(createtime)));
        orders.setOrderno(jo_order.getString("orderno"));
        orders.setPassengerphone(jo_order.getString("passengerphone"));
        orders.setDepartname(jo_order.getString("departname"));
        orders.setReachname(jo_order.getString("reachstation"));
        orders.setTicketcount((short) jo_order.getInt("ticketcount"));
        orders.setInsurenum(jo_order.getInt("insurenum"));
        orders.setIspay(jo_order.getString("ispay"));
        Double price=jo_order.getDouble("price");
        // Amounts are shown with exactly two decimals: 12.5 becomes "12.50" and 7 becomes "7.00".
        DecimalFormat df1=new DecimalFormat("0.00");
        orders.setPrice(df1.format(price));
        Double totalprice=jo_order.getDouble("totalprice");
        DecimalFormat df2=new DecimalFormat("0.00");
        orders.setTotalprice(df2.format(totalprice));
        Double premium = jo_order.getDouble("premium");
        // A zero premium is set directly to "0.00", which is the same text the two-decimal format
        // would give.
        if (jo_order.getDouble("premium") == 0) {
            orders.setPremium("0.00");
        } else {
            DecimalFormat df3=new DecimalFormat("0.00");
            orders.setPremium(df3.format(premium));
        }

        JSONArray ja_tickets = jsonObject.getJSONArray("ticketlist");
        ArrayList<Ticket> tickets = new ArrayList<>();
        // The order-level schedule fields are overwritten for each ticket, so the last ticket's
        // values remain. An empty ticket list leaves them unset and gives an empty ticket list.
        for (int j = 0; j < ja_tickets.length(); j++) {
            JSONObject jo = ja_tickets.getJSONObject(j);
            Ticket ticket = new Ticket();
            orders.setDeparttime(jo.getString("departtime"));
            orders.setDepartdate(jo.getString("departdate"));
            // A seat type of "null" or an empty string is shown as the placeholder text "暂无"
            // instead.
            if("null".equals(jo.getString("seattype"))||"".equals(jo.getString("seattype"))||jo.getString("seattype")==null){
                orders.setSeattype("暂无");
            }else{
                orders.setSeattype(jo.getString("seattype"));
            }
            orders.setSchedulecode(jo.getString("schedulecode"));

            // The per-ticket service price is multiplied by the order's ticket count: 3.0 with 2
            // tickets gives "6.00".
            Double serviceprice=jo.getDouble("serviceprice")*(short) jo_order.getInt("ticketcount");
            DecimalFormat df=new DecimalFormat("0.00");
            orders.setServiceprice(df.format(serviceprice));
            ticket.setUsername(jo.getString("passengername"));
            ticket.setTickettypeval(jo.getString("tickettypeval"));
            ticket.setStationprice(jo.getDouble("stationprice"));
            ticket.setPrice(jo.getDouble("price"));
            ticket.setId(jo.getString("id"));

            ticket.setSeatno(jo.getString("seatno"));
            if(jo.has("isaddschedule")){
                ticket.setIsaddschedule(jo.getInt("isaddschedule"));
            }
            // A missing or non-numeric ticket premium is recorded as 0 instead of failing the
            // whole parse.
            try {
                ticket.setPremium(jo.getDouble("premium"));
            } catch (Exception e) {
                ticket.setPremium(0);
            }
            tickets.add(ticket);
        }
        orders.setTicket(tickets);
        return orders;
    }

    /**
     * Null or empty data gives an empty list, not null. Only order number, creation time and both
     * station names are read, and createtime is copied as raw text, not formatted as a date like
     * in the other parsers.
     */
    ArrayList<Orders> parseAssessmentOrders(String data) throws JSONException {
        ArrayList<Orders> orderObject=new ArrayList<>();
        if(data!=null&&!"".equals(data)){
            JSONObject jsonObject = new JSONObject(data);
            JSONArray assessments = jsonObject.getJSONArray("assessments");
            for (int i = 0; i < assessments.length(); i++) {
                JSONObject object = assessments.getJSONObject(i);
                Orders orders = new Orders();
                orders.setOrderno(object.getString("orderno"));
                orders.setCreatetimenew(object.getString("createtime"));
                orders.setDepartname(object.getString("departname"));
                orders.setReachname(object.getString("reachstation"));
                orderObject.add(orders);
            }
        }
        return orderObject;
    }

    /**
     * Parses a page of the order list. "pagecount" is read only to require it: its value is
     * discarded, but a missing key throws.
     */
    ArrayList<Orders> parseOrderList(String data, Handler handler) throws JSONException {
        JSONObject joOrderList = new JSONObject(data);
        joOrderList.getInt("pagecount");
        if (data != null && !"".equals(data)) {
            JSONArray orderinfos = joOrderList.getJSONArray("orderinfos");
            ArrayList<Orders> ordersList = new ArrayList<>();
            for (int i = 0; i < orderinfos.length(); i++) {
                JSONObject orderItem = orderinfos.getJSONObject(i);
                Orders orders = new Orders();
                orders.setId(orderItem.getLong("id"));
                orders.setOrderno(orderItem.getString("orderno"));
                orders.setPassengerphone(orderItem.getString("passengerphone"));
                if(orderItem.has("islotter")){
                    orders.setIslotter(orderItem.getString("islotter"));
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long createtime = orderItem.getLong("createtime");
                orders.setCreatetimenew(sdf.format(new Date(createtime)));
                orders.setInsurenum(orderItem.getInt("insurenum"));
                Double totalprice = orderItem.getDouble("totalprice");
                DecimalFormat df2 = new DecimalFormat("0.00");
                orders.setTotalprice(df2.format(totalprice));
                orders.setOrderStatus(orderItem.getString("status"));
                orders.setDepartname(orderItem.getString("departname"));

                Double serviceprice = orderItem.getDouble("serviceprice");
                DecimalFormat df = new DecimalFormat("0.00");
                orders.setServiceprice(df.format(serviceprice));
                Double premium = orderItem.getDouble("premium");
                DecimalFormat df4 = new DecimalFormat("0.00");
                orders.setPremium(df4.format(premium));
                orders.setReachname(orderItem.getString("reachstation"));
                JSONArray ticketinfos = orderItem.getJSONArray("orderDetails");
                ArrayList<Ticket> tickets = new ArrayList<>();
                // The ticket count comes from the length of the orderDetails array, not from a
                // field in the reply.
                orders.setTicketcount((short) ticketinfos.length());
                // As in parseSubmitResult, the schedule, date, seat type and time on the order are
                // taken from whichever ticket comes last.
                for (int j = 0; j < ticketinfos.length(); j++) {
                    Ticket ticket = new Ticket();
                    JSONObject jsonTicket = ticketinfos.getJSONObject(j);
                    orders.setSchedulecode(jsonTicket.getString("schedulecode"));
                    orders.setDepartdate(jsonTicket.getString("departdate"));
                    orders.setSeattype(jsonTicket.getString("seattype"));
                    // Keeps the first five characters of the time, so "08:30:00" becomes "08:30";
                    // a value shorter than five characters throws StringIndexOutOfBoundsException.
                    orders.setDeparttime(jsonTicket.getString("departtime").substring(0, 5));
                    ticket.setUsername(jsonTicket.getString("passengername"));
                    ticket.setSeatno(jsonTicket.getString("seatno"));

                    if(jsonTicket.has("isaddschedule")){
                        ticket.setIsaddschedule( jsonTicket.getInt("isaddschedule"));
                    }

                    ticket.setId(jsonTicket.getString("id"));
                    ticket.setState(jsonTicket.getString("state"));
                    ticket.setPrice(jsonTicket.getDouble("price"));
                    ticket.setPassengephone(jsonTicket.getString("passengerphone"));
                    ticket.setTickettypeval(jsonTicket.getString("tickettype"));
                    ticket.setStationprice(jsonTicket.getDouble("stationprice"));
                    ticket.setPrice(jsonTicket.getDouble("price"));
                    ticket.setStateval(jsonTicket.getString("stateval"));
                    ticket.setIscanrefund(jsonTicket.getBoolean("iscanrefund"));

                    // A JSON null premium prints as "null" through get().toString() and is stored
                    // as 0; any other value must be numeric.
                    if (!"null".equals(jsonTicket.get("premium").toString())) {
                        ticket.setPremium(jsonTicket.getDouble("premium"));
                    } else {
                        ticket.setPremium(0);
                    }
                    tickets.add(ticket);
                }
                orders.setTicket(tickets);
                ordersList.add(orders);
            }
            return ordersList;
        }
        return null;
    }

    /**
     * Parses one order's details, where the totals come under numbered keys: "total" is the total
     * price, "total1" the price, "total2" the premium and "total3" the service price.
     */
    final Orders parseOrderInfo(String data) throws JSONException {
        Orders orders = new Orders();
        JSONObject object = new JSONObject(data);
        String id = object.getString("id");
        orders.setPaytimeleft(object.getString("paytimeleft"));
        orders.setPassengeremail(object.getString("passengeremail"));
        orders.setPassengerphone(object.getString("passengerphone"));
        orders.setId(Long.valueOf(id));
        orders.setOrderno(object.getString("orderno"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long createtime = object.getLong("createtime");
        orders.setCreatetimenew(sdf.format(new Date(createtime)));

        Double totalprice = object.getDouble("total");
        DecimalFormat df2 = new DecimalFormat("0.00");
        orders.setTotalprice(df2.format(totalprice));
        orders.setDepartname(object.getString("departname"));

        Double premium = object.getDouble("premium");
        DecimalFormat df4 = new DecimalFormat("0.00");
        orders.setPremium(df4.format(premium));
        orders.setInsurenum(object.getInt("insurenum"));

        orders.setReachname(object.getString("reachstation"));
        Double serviceprice = object.getDouble("total3");
        DecimalFormat dft = new DecimalFormat("0.00");
        orders.setServiceprice(dft.format(serviceprice));
        Double price = object.getDouble("total1");
        DecimalFormat df3 = new DecimalFormat("0.00");
        orders.setPrice(df3.format(price));

        Double premiums = object.getDouble("total2");
        // The premium set just above from "premium" is replaced here. If premium prints as "0.0"
        // the order shows "0.00"; otherwise "total2" is shown, so a premium of 5 with total2 of 10
        // gives "10.00".
        if ("0.0".equals(String.valueOf(premium))) {
            orders.setPremium("0.00");
        } else {
            DecimalFormat df5 = new DecimalFormat("0.00");
            orders.setPremium(df5.format(premiums));
        }

        JSONArray details = object.getJSONArray("orderDetails");
        ArrayList<Ticket> ticketArrayList = new ArrayList<>();
        // With an empty details array the ticket count is never set and the order gets an empty
        // ticket list.
        if (details != null && details.length() > 0) {
            orders.setTicketcount((short) details.length());
            for (int i = 0; i < details.length(); i++) {
                Ticket ticket = new Ticket();
                JSONObject detail = details.getJSONObject(i);
                orders.setSchedulecode(detail.getString("schedulecode"));
                orders.setDepartdate(detail.getString("departdate"));
                String item=detail.getString("departtime");
                // Drops the last three characters of the departure time, so "08:30:00" becomes
                // "08:30"; a time shorter than three characters throws.
                orders.setDeparttime(item.substring(0, item.length() - 3));
                if("null".equals(detail.getString("seattype"))||"".equals(detail.getString("seattype"))||detail.getString("seattype")==null){
                    orders.setSeattype("暂无");
                }else{
                    orders.setSeattype(detail.getString("seattype"));
                }
                ticket.setStationprice(detail.getDouble("stationprice"));
                ticket.setPrice(detail.getDouble("price"));
                ticket.setUsername(detail.getString("passengername"));
                ticket.setSeatno(detail.getString("seatno"));
                if(detail.has("isaddschedule")){
                    ticket.setIsaddschedule(detail.getInt("isaddschedule"));
                }

                if (!"null".equals(detail.get("premium").toString())) {
                    ticket.setPremium(detail.getDouble("premium"));
                } else {
                    ticket.setPremium(0);
                }

                ticketArrayList.add(ticket);
            }
        }
        orders.setTicket(ticketArrayList);
        return orders;
    }

    /**
     * Parses a refund check reply. The full set of fields is tried first, and the subcode is
     * optional.
     */
    final Refundinfo parseRefundInfo(String data) throws JSONException {
        Refundinfo refundinfo = new Refundinfo();
        JSONObject joRefundInfo = new JSONObject(data);
        try {
            refundinfo.setCheckresult(joRefundInfo.getString("checkresult"));
            refundinfo.setFromend(joRefundInfo.getString("fromend"));
            refundinfo.setOriprice(joRefundInfo.getDouble("oriprice"));
            refundinfo.setREFUNDcost(joRefundInfo.getDouble("refundcost"));
            refundinfo.setRefundMONEY(joRefundInfo.getDouble("refundmoney"));
            refundinfo.setOrderno(joRefundInfo.getString("orderno"));
            refundinfo.setTicketid(joRefundInfo.getString("ticketid"));
            refundinfo.setPremium(joRefundInfo.getString("premium"));
            if(joRefundInfo.has("subcode")){
                refundinfo.setSubcode(joRefundInfo.getString("subcode"));
            }
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject(data);
            refundinfo.setCheckresult(jsonObject.getString("checkresult"));
            refundinfo.setCheckmess(jsonObject.getString("checkmess"));
        }
        return refundinfo;
    }


    /**
     * Parses a single order. createtime arrives as text holding epoch milliseconds and goes
     * through Long.valueOf before being formatted. No order-level premium is set here.
     */
    Orders parseSingleOrder(String data, Handler handler) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        Orders orders = new Orders();
        orders.setId(jsonObject.getLong("id"));
        orders.setOrderno(jsonObject.getString("orderno"));
        if(jsonObject.has("islotter")){
            orders.setIslotter(jsonObject.getString("islotter"));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long createtime = Long.valueOf(jsonObject.getString("createtime"));
        orders.setCreatetimenew(sdf.format(new Date(createtime)));

        Double totalprice = jsonObject.getDouble("totalprice");
        DecimalFormat df2 = new DecimalFormat("0.00");
        orders.setTotalprice(df2.format(totalprice));
        orders.setDepartname(jsonObject.getString("departname"));

        Double serviceprice = jsonObject.getDouble("serviceprice");
        DecimalFormat df = new DecimalFormat("0.00");
        orders.setServiceprice(df.format(serviceprice));

        Double price = jsonObject.getDouble("price");
        orders.setOrderStatus(jsonObject.getString("status"));
        DecimalFormat df3 = new DecimalFormat("0.00");
        orders.setPrice(df3.format(price));
        orders.setReachname(jsonObject.getString("reachstation"));

        JSONArray ja_orderDetails = jsonObject.getJSONArray("orderDetails");
        orders.setTicketcount((short) ja_orderDetails.length());
        ArrayList<Ticket> tickets = new ArrayList<>();
        for (int j = 0; j < ja_orderDetails.length(); j++) {
            Ticket ticket = new Ticket();
            JSONObject object_ja = ja_orderDetails.getJSONObject(j);
            orders.setSchedulecode(object_ja.getString("schedulecode"));
            orders.setDepartdate(object_ja.getString("departdate"));
            // Same five-character cut as the order list: "14:05:00" becomes "14:05".
            orders.setDeparttime(object_ja.getString("departtime").substring(0, 5));
            if("null".equals(object_ja.getString("seattype"))||"".equals(object_ja.getString("seattype"))||object_ja.getString("seattype")==null){
                orders.setSeattype("暂无");
            }else{
                orders.setSeattype(object_ja.getString("seattype"));
            }
            ticket.setState(object_ja.getString("state"));
            ticket.setUsername(object_ja.getString("passengername"));
            ticket.setSeatno(object_ja.getString("seatno"));
            if(object_ja.has("isaddschedule")){
                ticket.setIsaddschedule(object_ja.getInt("isaddschedule"));
            }
            ticket.setPassengephone(object_ja.getString("passengerphone"));
            ticket.setTickettypeval(object_ja.getString("tickettype"));
            // Unlike the list and detail parsers, the ticket premium must be numeric here; a JSON
            // null makes getDouble throw and fails the whole parse.
            ticket.setPremium(object_ja.getDouble("premium"));
            ticket.setStationprice(object_ja.getDouble("stationprice"));
            ticket.setPrice(object_ja.getDouble("price"));
            ticket.setId(object_ja.getString("id"));
            ticket.setStateval(object_ja.getString("stateval"));
            ticket.setIscanrefund(object_ja.getBoolean("iscanrefund"));
            tickets.add(ticket);
        }
        orders.setTicket(tickets);
        return orders;
    }

    /**
     * Parses a refund reply. The refund result and message are stored in the same checkresult and
     * checkmess fields that parseRefundInfo uses for check replies, and issame must be a boolean.
     */
    final Refundinfo parseRefundResult(String data) throws JSONException {
        Refundinfo refundinfo = new Refundinfo();
        JSONObject jsonObject = new JSONObject(data);
        refundinfo.setCheckresult(jsonObject.getString("refundresult"));
        refundinfo.setCheckmess(jsonObject.getString("refundmess"));
        refundinfo.setIssame(jsonObject.getBoolean("issame"));
        refundinfo.setREFUNDcost(jsonObject.getDouble("refundcost"));
        return refundinfo;
    }

    /**
     * Passes the flag to the shared executor, so it applies to every later request sent through
     * this instance.
     */
    @Override
    public void setShowLoading(boolean showLoading) {
        httpHelper.setShowLoading(showLoading);
    }
}

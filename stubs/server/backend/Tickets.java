/*
 * Keeps orders in memory, keyed by order number in creation order, and serves booking, lookup and
 * refund routes over them. The public order, markPaid and seatsLeft methods take the server lock
 * for outside callers. An order is made by passengers, then check, then place, which gives each
 * ticket the lowest free seat number in seatsTaken; close, expire and refund give seats back.
 * Expiry is lazy: findOrder, unfinished and the order search call expire, which closes a waiting
 * order once remain (the seconds left of the "payminutes" window) reaches zero. Totals are summed
 * per ticket, so two tickets at 50 with a service fee of 2 and one insurance unit at 3 give price
 * 100, service 4 and premium 3. Refund fees follow the hours left to departure, so a 40.00 ticket
 * five hours out costs 8.00.
 */
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ThreadLocalRandom;

/** 订单：检查、下单、查询、未完成、退票 */
public class Tickets extends Schedules {

	/** 车票；state 0 待支付 1 已售 2 已退票 3 已取消 */
	public static class Tk {
		public String id, name, idnum, phone, cardtype, tickettype, state = "0";
		public int seatno, premiumcount;
		public double price, refundcost;
	}

	/** 订单；status 2 待支付 3 已支付 4 已取消 5 已全部退票 6 已过期 */
	public static class Order {
		public long id, createtime;
		public String orderno, userid, passengername, passengerphone, passengeremail, idnum, status = "2", gateway = "", unionkey;
		public boolean lotteryDrawn;
		public double servicefee, premium;
		public final List<Tk> tickets = new ArrayList<>();
		Sched s;
	}

	static final String[] STATEVAL = { "待支付", "已售", "已退票", "已取消" };
	final Map<String, Order> orders = new LinkedHashMap<>();
	public final List<Map<String, Object>> winners = new ArrayList<>();
	final List<Map<String, Object>> refundFails = new ArrayList<>();
	long nextOrder = 1, nextTicket = 1;

	Tickets(BackendServer server) {
		super(server);
	}

	// ---------------------------------------------------------------- 测试钩子

	/** 按订单号取订单 */
	public Order order(String orderno) {
		synchronized (server) {
			return orders.get(orderno);
		}
	}

	/** 测试方的支付：订单置为已支付、车票置为已售。只有它能让订单变为已支付 */
	public boolean markPaid(String orderno) {
		synchronized (server) {
			Order o = orders.get(orderno);
			if (o == null || !"2".equals(expire(o).status))
				return false;
			o.status = "3";
			for (Tk t : o.tickets)
				t.state = "1";
			return true;
		}
	}

	/** 班次剩余座位 */
	public int seatsLeft(String scheduleId) {
		synchronized (server) {
			Sched s = sched(scheduleId);
			return s == null ? -1 : left(s);
		}
	}
	// ---------------------------------------------------------------- 订单

	/** 待支付超时的订单置为过期并放回座位 */
	Order expire(Order o) {
		if ("2".equals(o.status) && remain(o) <= 0)
			close(o, "6");
		return o;
	}

	long remain(Order o) {
		return (o.createtime + (long) (server.num("payminutes") * 60000) - System.currentTimeMillis()) / 1000;
	}

	void close(Order o, String status) {
		o.status = status;
		for (Tk t : o.tickets)
			if ("0".equals(t.state)) {
				t.state = "3";
				seatsTaken.get(o.s.id).remove(t.seatno);
			}
	}

	Order unfinished(String userid) {
		for (Order o : orders.values())
			if (o.userid.equals(userid) && !userid.isEmpty() && "2".equals(expire(o).status))
				return o;
		return null;
	}

	Order findOrder(String orderno) {
		Order o = orders.get(orderno);
		if (o == null)
			for (Order x : orders.values())
				if (String.valueOf(x.id).equals(orderno))
					o = x;
		if (o == null)
			throw new Fail("orderno", "订单不存在");
		return expire(o);
	}

	double total(Order o, boolean service, boolean premium) {
		double sum = 0;
		for (Tk t : o.tickets)
			sum += (service || premium ? 0 : t.price) + (service ? o.servicefee : 0) + (premium ? t.premiumcount * o.premium : 0);
		return sum;
	}

	int insurenum(Order o) {
		int n = 0;
		for (Tk t : o.tickets)
			n += t.premiumcount;
		return n;
	}

	boolean canRefund(Order o, Tk t) {
		return "1".equals(t.state) && o.s.depart > System.currentTimeMillis();
	}

	Map<String, Object> ticketJson(Order o, Tk t) {
		String type = "2".equals(t.tickettype) ? "半票" : "全票";
		return m("id", String.valueOf(t.id), "schedulecode", s(o.s.t, "code"), "departdate", o.s.date, "departtime",
				s(o.s.t, "time") + ":00", "seattype", s(o.s.t, "seattype"), "state", t.state, "stateval",
				STATEVAL[Integer.parseInt(t.state)], "passengername", t.name, "seatno", String.valueOf(t.seatno),
				"isaddschedule", 0, "passengerphone", t.phone, "tickettype", type, "tickettypeval", type, "premium",
				t.premiumcount * o.premium, "stationprice", t.price, "price", t.price, "serviceprice", o.servicefee,
				"iscanrefund", canRefund(o, t));
	}

	Map<String, Object> orderJson(Order o) {
		List<Object> details = new ArrayList<>();
		for (Tk t : o.tickets)
			details.add(ticketJson(o, t));
		double price = total(o, false, false), service = total(o, true, false), premium = total(o, false, true);
		boolean paid = !"2".equals(o.status) && !"4".equals(o.status) && !"6".equals(o.status);
		return m("id", o.id, "orderno", o.orderno, "passengername", o.passengername, "passengerphone", o.passengerphone,
				"passengeremail", o.passengeremail, "islotter", o.lotteryDrawn ? "1" : "0", "createtime", o.createtime,
				"insurenum", insurenum(o), "price", price, "premium", premium, "serviceprice", service, "totalprice",
				price + service + premium, "total", price + service + premium, "total1", price, "total2", premium,
				"total3", service, "status", o.status, "departname", s(o.s.station, "busname"), "reachstation",
				s(o.s.t, "reachstation"), "ticketcount", o.tickets.size(), "ispay", paid ? "1" : "0", "paystatus",
				paid ? "1" : "0", "paytimeleft", String.valueOf(Math.max(0, "2".equals(o.status) ? remain(o) * 1000 : 0)),
				"orderDetails", details);
	}

	/** 下单前的检查；返回班次 */
	Sched check(Req q, JsonArray passengers) {
		Sched s = sched(q.need("班次", "order.scheduleid"));
		if (s == null)
			throw new Fail("order.scheduleid", "班次不存在");
		if (!sellable(s))
			throw new Fail("order.scheduleid", "该班次已停止售票");
		String uid = q.p("order.userid");
		if (!uid.isEmpty())
			server.users.byIdOrFail(uid);
		if (unfinished(uid) != null)
			throw new Fail("order", "您有未完成的订单，请先支付或取消");
		q.need("取票人姓名", "order.passengername");
		if (!q.need("取票人手机号", "order.passengerphone").matches("1\\d{10}"))
			throw new Fail("order.passengerphone", "取票人手机号码格式不正确");
		if (passengers.size() == 0 || passengers.size() > (int) server.num("maxpassenger"))
			throw new Fail("order.passengers", "乘车人数应为1~" + (int) server.num("maxpassenger") + "人");
		List<String> ids = new ArrayList<>();
		for (JsonElement e : passengers) {
			JsonObject p = e.getAsJsonObject();
			if (s(p, "name").isEmpty() || s(p, "idnum").isEmpty())
				throw new Fail("order.passengers", "乘车人姓名和证件号码不能为空");
			if (ids.contains(s(p, "idnum").toUpperCase()))
				throw new Fail("order.passengers", "乘车人证件号码重复");
			ids.add(s(p, "idnum").toUpperCase());
		}
		if (left(s) < passengers.size())
			throw new Fail("order.scheduleid", "余票不足，仅剩" + left(s) + "张");
		return s;
	}

	static JsonArray passengers(Req q) {
		try {
			return JsonParser.parseString(q.need("乘车人", "order.passengers")).getAsJsonArray();
		} catch (Fail f) {
			throw f;
		} catch (Exception e) {
			throw new Fail("order.passengers", "乘车人数据有误");
		}
	}

	/** 按已检查的班次和乘车人生成待支付订单并占座 */
	Order place(Req q, JsonArray ps, Sched s) {
		Order o = new Order();
		o.s = s;
		o.id = nextOrder++;
		o.createtime = System.currentTimeMillis();
		// 16 位数字：无账号查询订单只收 8~16 位订单号
		o.orderno = new SimpleDateFormat("yyMMddHHmmss").format(new Date(o.createtime)) + String.format("%04d", o.id);
		o.userid = q.p("order.userid");
		o.passengername = q.p("order.passengername");
		o.passengerphone = q.p("order.passengerphone");
		o.passengeremail = q.p("order.passengeremail");
		o.idnum = q.p("order.idnum");
		o.servicefee = server.num("servicefee");
		o.premium = server.num("premium");
		TreeSet<Integer> taken = seatsTaken.computeIfAbsent(s.id, k -> new TreeSet<>());
		for (JsonElement e : ps) {
			JsonObject p = e.getAsJsonObject();
			Tk t = new Tk();
			t.id = String.valueOf(nextTicket++);
			t.name = s(p, "name");
			t.idnum = s(p, "idnum");
			t.phone = s(p, "phonenum");
			t.cardtype = s(p, "cardtype");
			t.tickettype = s(p, "tickettype");
			try {
				t.premiumcount = Integer.parseInt(s(p, "premiumcount"));
			} catch (NumberFormatException x) {
				t.premiumcount = 0;
			}
			t.price = price(s);
			int seat = 1;
			while (taken.contains(seat))
				seat++;
			taken.add(seat);
			t.seatno = seat;
			o.tickets.add(t);
		}
		orders.put(o.orderno, o);
		return o;
	}

	Object create(Req q) {
		JsonArray ps = passengers(q);
		Order o = place(q, ps, check(q, ps));
		Map<String, Object> j = orderJson(o);
		Object tl = j.remove("orderDetails");
		// 下单回复的 ispay 表示是否需要支付（App 见 "0" 直接进支付结果，否则取支付方式）
		j.put("ispay", total(o, false, false) + total(o, true, false) + total(o, false, true) > 0 ? "1" : "0");
		String remain = String.valueOf(remain(o));
		return m("totalremaintime", remain, "remaintime", remain, "isEffective", "false", "amount", "0", "order", j, "ticketlist", tl);
	}

	/** 退票手续费：发车前 24 小时以上 10%，2~24 小时 20%，2 小时内 50% */
	double refundCost(Order o, Tk t) {
		double h = (o.s.depart - System.currentTimeMillis()) / 3600000.0;
		return Math.round(t.price * (h >= 24 ? 0.1 : h >= 2 ? 0.2 : 0.5) * 100) / 100.0;
	}

	Tk ticket(Order o, String id) {
		for (Tk t : o.tickets)
			if (t.id.equals(id))
				return t;
		throw new Fail("ticketid", "车票不存在");
	}

	Order userOrder(Req q, String... idNames) {
		Order o = findOrder(q.need("订单号", idNames));
		String uid = q.p("userid");
		if (!uid.isEmpty() && !uid.equals(o.userid))
			throw new Fail("orderno", "订单不存在");
		return o;
	}

	void routes(Map<String, Route> r) {
		scheduleRoutes(r);
		// 订票前检查：success 0 可订，1 有未完成订单，2 班次不可售，3 余票不足
		r.put("ticket/checkBooking/0", q -> {
			Sched s = sched(q.need("班次", "scheduleid"));
			Order u = unfinished(q.p("userid"));
			String code = u != null ? "1" : s == null || !sellable(s) ? "2" : left(s) <= 0 ? "3" : "0";
			String msg = code.equals("1") ? "您有未完成的订单" + u.orderno : code.equals("2") ? "该班次已停止售票"
					: code.equals("3") ? "该班次余票不足" : "";
			return m("success", code, "message", msg, "orderno", u == null ? "" : u.orderno);
		});
		r.put("order/checkorder/0", q -> {
			JsonArray ps = passengers(q);
			Sched s = check(q, ps);
			Map<String, Object> out = ok("可以下单");
			// showinsureconfirmflag "1"：App 先打开 insuconfirmcontenturl 的保险确认页，之后不再下单，订单在此生成
			out.putAll(m("showinsureconfirmflag", rule(s, "showinsureconfirmflag"), "insuconfirmcontenturl",
					rule(s, "insuconfirmcontenturl"), "presaleexplain", "", "providerexplain", ""));
			if ("1".equals(rule(s, "showinsureconfirmflag"))) {
				Order o = place(q, ps, s);
				o.unionkey = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
				out.putAll(m("unionno", o.orderno, "unionkey", o.unionkey));
			}
			return out;
		});
		r.put("order/createorder", this::create);
		r.put("order/nonmember/phone/0", q -> {
			Order o = findOrder(q.need("订单号", "orderno"));
			if (!o.passengerphone.equals(q.p("passengerphone")))
				throw new Fail("passengerphone", "订单不存在");
			return orderJson(o);
		});
		// quick：0 待支付，1 未出行（已支付且未发车），其他为全部
		r.put("order/quickSearchOrder/00", q -> {
			String uid = q.need("用户", "userId"), quick = q.p("quick");
			List<Order> hit = new ArrayList<>();
			for (Order o : orders.values())
				if (o.userid.equals(uid)) {
					expire(o);
					if ("0".equals(quick) ? "2".equals(o.status)
							: !"1".equals(quick) || "3".equals(o.status) && o.s.depart > System.currentTimeMillis())
						hit.add(0, o);
				}
			int size = Math.max(1, q.num(10, "size")), from = (Math.max(1, q.num(1, "page")) - 1) * size;
			List<Object> page = new ArrayList<>();
			for (int i = from; i < hit.size() && i < from + size; i++)
				page.add(orderJson(hit.get(i)));
			return m("pagecount", (hit.size() + size - 1) / size, "orderinfos", page);
		});
		r.put("order/unfinished/0", q -> {
			Order o = unfinished(q.need("用户", "userid"));
			if (o == null)
				throw new Fail("order", "没有未完成的订单");
			return orderJson(o);
		});
		r.put("queryWaitAssessment/0", q -> {
			List<Object> out = new ArrayList<>();
			for (Order o : orders.values())
				if (o.userid.equals(q.p("userid")) && "3".equals(o.status)
						&& o.s.depart < System.currentTimeMillis())
					out.add(m("orderno", o.orderno, "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.createtime)),
							"departname", s(o.s.station, "busname"), "reachstation", s(o.s.t, "reachstation")));
			return m("assessments", out);
		});
		r.put("refundticket/checkRefundCondition/0", q -> {
			Order o = findOrder(q.need("订单号", "orderno"));
			Tk t = ticket(o, q.need("车票", "ticketid"));
			if (!canRefund(o, t))
				return m("checkresult", "false", "checkmess", "1".equals(t.state) ? "班次已发车，不能退票" : "该车票状态为" + STATEVAL[Integer.parseInt(t.state)] + "，不能退票");
			double cost = refundCost(o, t), prem = t.premiumcount * o.premium;
			return m("checkresult", "true", "fromend", String.format("%.1f", (o.s.depart - System.currentTimeMillis()) / 3600000.0),
					"oriprice", t.price, "refundcost", cost, "refundmoney", Math.round((t.price - cost + prem) * 100) / 100.0,
					"orderno", o.orderno, "ticketid", t.id, "premium", String.valueOf(prem));
		});
		r.put("refundticket/refundTicket", q -> {
			Order o = findOrder(q.need("订单号", "orderno"));
			Tk t = ticket(o, q.need("车票", "ticketid"));
			if (!canRefund(o, t))
				return m("refundresult", "false", "refundmess", "该车票不能退票", "issame", true, "refundcost", 0.0);
			double cost = refundCost(o, t), last;
			try {
				last = Double.parseDouble(q.p("lastrefundcost"));
			} catch (NumberFormatException e) {
				last = -1;
			}
			if (Math.abs(cost - last) > 0.005)
				return m("refundresult", "false", "refundmess", "退票手续费已变化", "issame", false, "refundcost", cost);
			t.state = "2";
			t.refundcost = cost;
			seatsTaken.get(o.s.id).remove(t.seatno);
			boolean all = true;
			for (Tk x : o.tickets)
				all &= !"1".equals(x.state);
			if (all)
				o.status = "5";
			return m("refundresult", "true", "refundmess", "退票成功", "issame", true, "refundcost", cost);
		});
		r.put("refundticket/refundFailProcess", q -> {
			Order o = findOrder(q.need("订单号", "orderno"));
			refundFails.add(m("orderno", o.orderno, "ticketid", ticket(o, q.need("车票", "ticketid")).id));
			return ok("已提交人工退票处理");
		});
	}
}

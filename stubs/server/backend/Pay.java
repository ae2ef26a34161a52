/*
 * Registers request handlers for paying, cancelling and checking orders, plus the share-and-draw
 * flow, all working on the Order objects held by the Tickets instance passed in. Payment
 * parameters are built locally for each gateway type from the order total and a trade number made
 * of the order number plus the gateway id; no payment service is contacted. The draw result comes
 * from the order id modulo 3, so order id 4 gives a 5-yuan coupon and id 3 gives nothing. No route
 * here sets an order to paid.
 */
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

import backend.BackendServer.Fail;
import backend.BackendServer.Route;
import backend.Tickets.Order;
import backend.Users.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** 支付（网关、支付参数、出票结果）与抽奖、分享 */
public class Pay {

	final Tickets t;

	Pay(Tickets t) {
		this.t = t;
	}

	void routes(Map<String, Route> r) {
		r.put("applyorder/payunfinishorder/0", q -> {
			Order o = t.userOrder(q, "orderno");
			if ("3".equals(o.status))
				throw new Fail("orderno", "该订单已支付");
			boolean live = "2".equals(o.status);
			// isEffective/amount：首单立减（本服务不设立减）
			return m("isEffective", "false", "amount", "0", "remaintime",
					live ? String.valueOf(t.remain(o)) : "-1", "netname", "", "netaddress", "");
		});
		Route cancel = q -> {
			Order o = t.userOrder(q, "orderno", "orderid");
			if (!"2".equals(o.status))
				throw new Fail("orderno", "该订单不能取消");
			t.close(o, "4");
			return ok("订单已取消");
		};
		r.put("applyorder/cancelorderbyorderno", cancel);
		r.put("applyorder/cancelorder", cancel);
		r.put("ticket/createPhoneGetways/0", q -> {
			if (!"2".equals(t.findOrder(q.need("订单号", "orderno")).status))
				throw new Fail("orderno", "订单不是待支付状态");
			return t.server.arr("gateways");
		});
		// 手续费提示：按订单的服务费，color 为不带 # 的颜色
		r.put("servicefee0", q -> {
			Order o = t.findOrder(q.need("订单号", "orderno"));
			return m("message", String.format("含服务费%.2f元（每张%.2f元）", t.total(o, true, false), o.servicefee), "color", "ff6600");
		});
		r.put("ticket/createPhoneParam/0", q -> {
			Order o = t.findOrder(q.need("订单号", "orderno"));
			if (!"2".equals(o.status))
				throw new Fail("orderno", "订单不是待支付状态");
			JsonObject g = null;
			for (JsonElement e : t.server.arr("gateways"))
				if (s(e.getAsJsonObject(), "id").equals(q.p("gatewayid")))
					g = e.getAsJsonObject();
			if (g == null)
				throw new Fail("gatewayid", "支付方式不存在");
			o.gateway = s(g, "id");
			String amount = String.format("%.2f", (Double) t.orderJson(o).get("totalprice"));
			String trade = o.orderno + o.gateway, subject = s(o.s.station, "busname") + "-" + s(o.s.t, "reachstation");
			String param;
			switch (g.get("paytradename").getAsInt()) {
			case 1:
				param = URLEncoder.encode("out_trade_no=\"" + trade + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount + "\"",
						StandardCharsets.UTF_8);
				break;
			case 6:
				param = BackendServer.GSON.toJson(m("appId", "wx-test", "partnerId", "1000", "prepayId", "wx" + trade,
						"nonceStr", Long.toHexString(o.createtime), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
						"packageValue", "Sign=WXPay", "sign", Integer.toHexString((trade + amount).hashCode())));
				break;
			case 9:
				param = BackendServer.GSON.toJson(m("orderId", trade, "amount", amount, "subject", subject));
				break;
			case 11:
				param = BackendServer.GSON.toJson(m("param", t.server.baseUrl() + "public/www/ccbpay.html?ORDERID=" + trade + "&PAYMENT=" + amount, "remark", subject, "extra", ""));
				break;
			default:
				param = trade;
			}
			return m("param", param);
		});
		// 出票结果：只有测试方 markPaid 后 status 才为 3；callback 非空时回 JSONP
		r.put("ticket/checkTicketResult/0", q -> {
			String body = BackendServer.GSON.toJson(m("data", m("status", Integer.parseInt(t.findOrder(q.need("订单号", "orderno")).status))));
			return q.p("callback").isEmpty() ? body : q.p("callback") + "(" + body + ")";
		});
		r.put("ticket/dealPhoneResult/0", q -> {
			Order o = t.findOrder(q.need("订单号", "orderno"));
			Map<String, Object> j = t.orderJson(o);
			j.put("createtime", String.valueOf(o.createtime));
			return m("status", o.status, "order", j);
		});
		r.put("ticket/progressing", q -> {
			t.findOrder(q.need("订单号", "orderno"));
			return ok("支付处理中");
		});
		// ---- 抽奖、分享
		r.put("lottery0", q -> {
			Order o = t.userOrder(q, "orderno");
			if (!"3".equals(o.status))
				throw new Fail("orderno", "订单未支付");
			JsonObject sh = JsonParser.parseString((String) t.server.phoneParams.get("104").get("description")).getAsJsonObject();
			return m("success", true, "message", "", "title", s(sh, "title"), "content", s(sh, "des"), "shareurl",
					t.server.baseUrl() + "public/www/share/" + o.orderno);
		});
		r.put("lotteryDynamic/0", q -> {
			Order o = t.userOrder(q, "orderno");
			return m("success", true, "message", "3".equals(o.status) && !o.lotteryDrawn ? "1" : "0");
		});
		r.put("lottery/0", q -> {
			// 分享后抽奖：id 为分享地址的末段，即订单号
			String no = q.p("lotteryid", "uniqueid").replaceAll("\\.html$", "");
			if (no.isEmpty())
				return t.winners;
			Order o = t.findOrder(no);
			if (!"3".equals(o.status) || o.lotteryDrawn)
				throw new Fail("orderno", "没有抽奖机会");
			o.lotteryDrawn = true;
			int n = (int) (o.id % 3);
			String prize = n == 0 ? "谢谢参与" : (n * 5) + "元优惠券";
			User u = t.server.users.byId.get(o.userid);
			if (n != 0)
				t.winners.add(m("username", u == null ? o.passengername : u.username, "strategyname", prize));
			return m("success", true, "message", prize);
		});
	}
}

/*
 * Builds bookable schedule days from the "schedules", "stations" and "cities" arrays the server
 * holds, and registers the search and booking-preparation routes on them. A Sched pairs one
 * schedule entry with a date, and its id "code-yyyyMMdd" is what sched(String) parses back,
 * splitting at the last dash. Seats left are the configured seat count minus the seat numbers
 * stored in seatsTaken under that id. Tickets fills that map when an order is placed and empties
 * it on cancel, expiry or refund. A schedule is sellable only while its departure lies after now
 * and before now plus the configured "days" plus one more day. A station's own rules override the
 * shared rules key by key, and "{base}" is replaced with the server base URL.
 */
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.s;

import backend.BackendServer.Fail;
import backend.BackendServer.Route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** 城市、车站、班次（来自 data.json）与余座 */
public class Schedules {

	/** 某天的一个班次；id 为 "班次号-yyyyMMdd" */
	static class Sched {
		String id, date;
		JsonObject t, station;
		long depart;
	}

	final BackendServer server;
	final Map<String, TreeSet<Integer>> seatsTaken = new HashMap<>();

	Schedules(BackendServer server) {
		this.server = server;
	}

	// ---------------------------------------------------------------- 数据

	static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	Sched sched(String id) {
		int i = id.lastIndexOf('-');
		if (i < 0)
			return null;
		try {
			Date d = new SimpleDateFormat("yyyyMMdd").parse(id.substring(i + 1));
			for (JsonElement e : server.arr("schedules")) {
				JsonObject t = e.getAsJsonObject();
				if (s(t, "code").equals(id.substring(0, i)))
					return sched(t, day(d.getTime()));
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	Sched sched(JsonObject t, String date) {
		Sched s = new Sched();
		s.t = t;
		s.date = date;
		s.id = s(t, "code") + "-" + date.replace("-", "");
		s.station = station(t.get("stationorgid").getAsLong());
		try {
			s.depart = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + s(t, "time")).getTime();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return s;
	}

	JsonObject station(long orgid) {
		for (JsonElement e : server.arr("stations"))
			if (e.getAsJsonObject().get("stationorgid").getAsLong() == orgid)
				return e.getAsJsonObject();
		return null;
	}

	/** 班次所属车站的订票规则：data.json 的 rules 为通用值，车站自己的 rules 覆盖其中几项 */
	String rule(Sched s, String k) {
		JsonObject own = s.station.getAsJsonObject("rules");
		return s(own != null && own.has(k) ? own : server.data.getAsJsonObject("rules"), k).replace("{base}", server.baseUrl());
	}

	int left(Sched s) {
		TreeSet<Integer> taken = seatsTaken.get(s.id);
		return s.t.get("seats").getAsInt() - (taken == null ? 0 : taken.size());
	}

	boolean sellable(Sched s) {
		long now = System.currentTimeMillis();
		return s.depart > now && s.depart < now + server.num("days") * 86400000L + 86400000L;
	}

	double price(Sched s) {
		return s.t.get("price").getAsDouble();
	}

	static boolean match(String value, String word) {
		return word.isEmpty() || value.contains(word) || word.contains(value);
	}

	Map<String, Object> cityJson(JsonObject c) {
		return m("id", s(c, "id"), "citycode", s(c, "citycode"), "startname", s(c, "startname"), "url", "", "IP", "", "jp",
				s(c, "jp"), "qp", s(c, "qp"), "sf", s(c, "sf"));
	}

	Map<String, Object> schedJson(Sched s) {
		JsonObject t = s.t;
		String route = String.join("-", strings(t.getAsJsonArray("route")));
		return m("id", s.id, "code", s(t, "code"), "departdate", s.date, "departtime", s(t, "time"), "departstation",
				s(s.station, "busname"), "reachstation", s(t, "reachstation"), "price", String.valueOf(price(s)),
				"discountprice", String.valueOf(price(s)), "seattype", s(t, "seattype"), "bustype", s(t, "bustype"),
				"rundistance", s(t, "distance"), "scheduletype", "1", "centerscheduleplanid", s.id, "iscansell",
				sellable(s) && left(s) > 0 ? "1" : "0", "islineschedule", "0", "isaddschedule", "0", "isaddrefundmsg", "",
				"address", s(s.station, "address"), "passedstationshow", route, "residualnumber", left(s), "stationorgid",
				s.station.get("stationorgid").getAsLong(), "paixundepartdate", s.depart, "paixunprice", price(s));
	}

	Map<String, Object> sellTimer(JsonObject st) {
		return m("busshortname", s(st, "busshortname"), "sellstarttime", s(st, "sellstarttime"), "sellendtime",
				s(st, "sellendtime"), "address", s(st, "address"), "stationorgid", st.get("stationorgid").getAsLong());
	}

	static List<String> strings(JsonArray a) {
		List<String> l = new ArrayList<>();
		for (JsonElement e : a)
			l.add(e.getAsString());
		return l;
	}

	/** 出发城市的到达站（由班次得出） */
	List<Map<String, Object>> reachStations(String citycode, String word) {
		Map<String, Map<String, Object>> out = new LinkedHashMap<>();
		for (JsonElement e : server.arr("schedules")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject st = station(t.get("stationorgid").getAsLong());
			if ((citycode.isEmpty() || s(st, "citycode").equals(citycode))
					&& (match(s(t, "reachstation"), word) || match(s(t, "reach"), word)))
				out.put(s(t, "reachstation"), m("id", "R" + Math.abs(s(t, "reachstation").hashCode()), "name",
						s(t, "reachstation"), "cityname", s(t, "reach")));
		}
		return new ArrayList<>(out.values());
	}

	void scheduleRoutes(Map<String, Route> r) {
		// ---- 城市、车站、班次
		r.put("schedule/departcities/0", q -> {
			String w = q.p("name");
			List<Object> out = new ArrayList<>();
			for (JsonElement e : server.arr("cities")) {
				JsonObject c = e.getAsJsonObject();
				boolean hit = w.isEmpty() ? c.get("hot").getAsBoolean()
						: match(s(c, "startname"), w) || s(c, "jp").startsWith(w.toLowerCase())
								|| s(c, "qp").startsWith(w.toLowerCase()) || s(c, "citycode").equals(w);
				if (hit)
					out.add(cityJson(c));
			}
			return out;
		});
		r.put("schedule/reachstations2/0", q -> reachStations(q.p("citycode"), q.p("name")));
		r.put("schedule/reachrecommend/0", q -> reachStations(q.p("citycode"), ""));
		r.put("businfo/searchBusInfos/0", q -> {
			String date = q.p("departdate"), code = q.p("citycode");
			String reach = q.p("reachstationname");
			List<Object> list = new ArrayList<>(), timers = new ArrayList<>();
			for (JsonElement e : server.arr("schedules")) {
				JsonObject t = e.getAsJsonObject();
				Sched s = sched(t, date.isEmpty() ? day(System.currentTimeMillis()) : date);
				if ((code.isEmpty() || s(s.station, "citycode").equals(code) || s(s.station, "busname").equals(code))
						&& (match(s(t, "reachstation"), reach) || match(s(t, "reach"), reach)) && sellable(s)) {
					list.add(schedJson(s));
					Map<String, Object> st = sellTimer(s.station);
					if (!timers.contains(st))
						timers.add(st);
				}
			}
			return m("schedules", list, "selltimers", timers);
		});
		// 途经站
		r.put("businfo/searchBusInfoDetail/0", q -> {
			String code = q.p("code");
			for (JsonElement e : server.arr("schedules")) {
				JsonObject t = e.getAsJsonObject();
				if (s(t, "code").equals(code) || code.startsWith(s(t, "code") + "-")) {
					List<Object> out = new ArrayList<>();
					for (String n : strings(t.getAsJsonArray("route")))
						out.add(m("stationname", n));
					return out;
				}
			}
			throw new Fail("code", "班次不存在");
		});
		r.put("businfo/queryAllCansellBusinfos", q -> {
			String w = q.p("keyword");
			int limit = q.num(100, "limit");
			List<Object> out = new ArrayList<>();
			for (JsonElement e : server.arr("stations")) {
				JsonObject st = e.getAsJsonObject();
				if (out.size() < limit && (q.p("citycode").isEmpty() || q.p("citycode").equals(s(st, "citycode")))
						&& (match(s(st, "busname"), w) || match(s(st, "address"), w)))
					out.add(m("busname", s(st, "busname"), "busshortname", s(st, "busshortname"), "busroute", "",
							"address", s(st, "address"), "iscansell", "1", "runbegintime", s(st, "sellstarttime"),
							"runendtime", s(st, "sellendtime"), "selldaynum", String.valueOf((int) server.num("days")),
							"stationhotline", s(st, "hotline"), "updateTime", String.valueOf(System.currentTimeMillis())));
			}
			return out;
		});
		r.put("ticket/prepareOrder/0", q -> {
			Sched s = sched(q.need("班次", "scheduleid"));
			if (s == null)
				throw new Fail("scheduleid", "班次不存在");
			// mustbuyinsur：1 默认购买可取消，2 默认不买可勾选，3 不可购买，4 必须购买（App 只认这四种）
			// takeways：取票方式，"2" 时乘车人必须填证件号
			return m("mustbuyinsur", rule(s, "mustbuyinsur"), "premium", String.valueOf(server.num("premium")), "myIsrefund",
					rule(s, "myIsrefund"), "myIschanging", "0", "myTakewaysval", rule(s, "myTakewaysval"), "maxpassener",
					String.valueOf((int) server.num("maxpassenger")), "myTakeposition", s(s.station, "address"),
					"myGettickettime", rule(s, "myGettickettime"), "myIsinsure", rule(s, "myIsinsure"), "takeways",
					rule(s, "takeways"), "specialcertsupport", rule(s, "specialcertsupport"),
					// supportTicketName 是证件类型不在 specialcertsupport 中时 App 显示的提示
					"supportTicketName", rule(s, "supportTicketName"), "serviceprice", String.valueOf(server.num("servicefee")),
					// 发车前多少分钟停止售票、停止退票
					"latestArriveMinutes", rule(s, "latestArriveMinutes"), "latestRefundMinutes", rule(s, "latestRefundMinutes"));
		});
	}
}

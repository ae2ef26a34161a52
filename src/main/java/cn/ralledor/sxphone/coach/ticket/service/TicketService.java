/*
 * Wraps the booking-flow requests: each method collects its form pairs, starts the request through
 * RequestExecutor and gives ParseCallback a parser that shapes the reply for the handler. Schedule
 * and route-station replies become bean lists. The booking check and order preparation flatten a
 * JSON object into a string map via map. Every request overwrites the inherited task handle, and
 * setActive(false) cancels through NetworkTask.
 */
package cn.ralledor.sxphone.coach.ticket.service;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.ticket.bean.RouteStation;
import cn.ralledor.sxphone.coach.ticket.bean.SellTimer;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班次查询、途经站、购票校验和下单准备。城市站点地址 url/ip 已体现在 ApiUrls.serverUrl 中, 这里不另外发送。
 */
public class TicketService extends NetworkTask {
	RequestExecutor httpClient = new RequestExecutor();

	/** 班次列表: 结果首项为 ArrayList<WebScheduleVo>, 其后各项为 SellTimer */
	public void querySchedules(String departDate, String cityCode, String url, String ip, String reachStation, Handler handler) {
		// url and ip are accepted but never added to the request.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("departdate", departDate));
		params.add(new BasicNameValuePair("citycode", cityCode));
		params.add(new BasicNameValuePair("reachstationname", reachStation));
		task = httpClient.execute(0, ApiUrls.searchBusUrl, params, new ParseCallback(this, handler, "正在查询班次", s -> {
			// A reply missing either array throws here, which ParseCallback turns into a what 4
			// message.
			JSONObject json = new JSONObject(s);
			List<Object> list = new ArrayList<>();
			// Schedules go in as one nested list at index 0 and the sell timers are spread after
			// it. With 2 schedules and 3 timers the result has 4 items, so the handler must read
			// index 0 as a list and the rest as SellTimer.
			list.add(ParseCallback.list(json.getJSONArray("schedules"), WebScheduleVo.class));
			list.addAll(ParseCallback.list(json.getJSONArray("selltimers"), SellTimer.class));
			return list;
		}));
	}

	/**
	 * Only forwards to querySchedules with the same arguments.
	 */
	public void searchSchedules(String departDate, String cityCode, String url, String ip, String reachStation, Handler handler) {
		querySchedules(departDate, cityCode, url, ip, reachStation, handler);
	}

	/** 途经站, 结果为 ArrayList<RouteStation> */
	public void getPassedStations(String stationOrgId, String departDate, String code, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("stationorgid", stationOrgId));
		params.add(new BasicNameValuePair("departdate", departDate));
		params.add(new BasicNameValuePair("code", code));
		task = httpClient.execute(0, ApiUrls.busDetailUrl, params,
				new ParseCallback(this, handler, "正在加载", s -> ParseCallback.list(s, RouteStation.class)));
	}

	/** 购票前校验, 结果为 HashMap(success 为状态码, message 为提示) */
	public void checkBooking(String userId, String url, String ip, String scheduleId, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("scheduleid", scheduleId));
		task = httpClient.execute(0, ApiUrls.serverUrl + "ticket/checkBooking/0", params,
				new ParseCallback(this, handler, "正在校验", TicketService::map));
	}

	/** 下单准备信息, 结果为 HashMap */
	public void prepareOrder(String userId, String stationOrgId, String sourceType, String scheduleId, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("stationorgid", stationOrgId));
		params.add(new BasicNameValuePair("sourcetype", sourceType));
		params.add(new BasicNameValuePair("scheduleid", scheduleId));
		task = httpClient.execute(0, ApiUrls.serverUrl + "ticket/prepareOrder/0", params,
				new ParseCallback(this, handler, "正在加载", TicketService::map));
	}

	/** false 时取消未完成的请求 */
	public void setActive(boolean active) {
		if (!active)
			cancel(true);
	}

	/**
	 * Copies every top-level key into a string map. optString turns numbers and booleans into
	 * text, so {"success":1} yields success = "1", and a nested object is stored as its JSON text.
	 */
	static HashMap<String, String> map(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		HashMap<String, String> map = new HashMap<>();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			map.put(key, json.optString(key));
		}
		return map;
	}
}

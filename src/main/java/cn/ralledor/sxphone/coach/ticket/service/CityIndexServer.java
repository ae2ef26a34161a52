/*
 * Builds city and station list requests and hands each reply to ParseCallback, which maps a JSON
 * array onto CityMessage or StationMessage beans. All city queries funnel into queryCities and all
 * station queries into searchStations; the other methods only forward their arguments. Each
 * request replaces the handle kept in the inherited task field.
 */
package cn.ralledor.sxphone.coach.ticket.service;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.ticket.bean.CityMessage;
import cn.ralledor.sxphone.coach.ticket.bean.StationMessage;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 出发城市(热门、搜索)和到达站(推荐、搜索), 结果为 CityMessage 或 StationMessage 列表
 */
public class CityIndexServer extends NetworkTask {
	RequestExecutor httpClient = new RequestExecutor();

	/** name 为空时返回热门城市 */
	public void queryCities(String name, String page, String size, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("size", size));
		// Cities go to the absolute departCitiesUrl, while stations use webUrl plus a path.
		task = httpClient.execute(0, ApiUrls.departCitiesUrl, params,
				new ParseCallback(this, handler, "正在加载城市", s -> ParseCallback.list(s, CityMessage.class)));
	}

	public void queryHotCities(String page, String size, Handler handler) {
		queryCities("", page, size, handler);
	}

	public void queryCityIndex(String city, String page, String size, Handler handler) {
		queryCities(city, page, size, handler);
	}

	public void queryByCity(String city, String page, String size, Handler handler) {
		queryCities(city, page, size, handler);
	}

	public void searchCities(String word, String page, String size, Handler handler) {
		queryCities(word, page, size, handler);
	}

	/** 到达站搜索; name 为空时返回该城市推荐的到达站 */
	public void searchStations(String name, String cityCode, String page, String size, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("citycode", cityCode));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("size", size));
		// An empty or null name picks the recommendation path, otherwise the search path. For
		// example "" asks for the recommended stations of cityCode and "西安" searches by that word.
		// The name pair is sent either way.
		String path = name == null || name.length() == 0 ? ApiUrls.reachRecommendPath : ApiUrls.reachStationsPath;
		task = httpClient.execute(0, ApiUrls.webUrl + path, params,
				new ParseCallback(this, handler, "正在加载车站", s -> ParseCallback.list(s, StationMessage.class)));
	}

	public void queryHotStations(String cityCode, String page, String size, Handler handler) {
		searchStations("", cityCode, page, size, handler);
	}

	/** 按线路号查到达站; 站点地址 url/ip 已体现在 ApiUrls.serverUrl 中 */
	public void queryStations(String lineNo, String cityCode, String url, String ip, Handler handler) {
		// The line number is sent as the search word with page 1 and size 100. url and ip are
		// never sent, and an empty lineNo falls through to the recommendation path.
		searchStations(lineNo, cityCode, "1", "100", handler);
	}

	/** true 时取消未完成的请求 */
	public void setCanceled(boolean canceled) {
		// false leaves any running request alone.
		if (canceled)
			cancel(true);
	}
}

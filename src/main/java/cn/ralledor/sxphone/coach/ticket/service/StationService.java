/*
 * Requests the stations that can be sold for a city, filtered by keyword and capped by limit.
 * ParseCallback turns the JSON array reply into Citys beans for the handler, and an error element
 * in the array ends up as what 4 instead.
 */
package cn.ralledor.sxphone.coach.ticket.service;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 可售车站查询, 结果为 ArrayList<Citys>
 */
public class StationService extends NetworkTask {
	RequestExecutor httpClient = new RequestExecutor();

	public void searchStations(String cityCode, String keyword, int limit, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("citycode", cityCode));
		params.add(new BasicNameValuePair("keyword", keyword));
		// limit is sent as its decimal text, so 20 becomes "20".
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		task = httpClient.execute(0, ApiUrls.cancellableBusUrl, params,
				new ParseCallback(this, handler, "正在加载车站", s -> ParseCallback.list(s, Citys.class)));
	}
}

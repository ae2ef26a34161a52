/*
 * Cancels an unfinished order so it can be placed again: reorder posts the order, user and
 * schedule ids with the shared order token. Its ParseCallback turns the JSON reply into that
 * reply's message text for the handler.
 */
package cn.ralledor.sxphone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 重新下单: 先取消未完成的订单(orderNo 取自购票校验的回复), 成功后结果为提示文字
 */
public class OrderServer extends NetworkTask {
	RequestExecutor httpClient = new RequestExecutor();

	public void reorder(String orderNo, String userId, String scheduleId, Handler handler) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderno", orderNo));
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("scheduleid", scheduleId));
		params.add(new BasicNameValuePair("ismock", "0"));
		// The token is read from the shared CoachAppState when the call is made, so it must be set
		// before reorder runs.
		params.add(new BasicNameValuePair("ordertoken", CoachAppState.orderToken));
		// A reply without a string message makes the parser throw, so ParseCallback falls back to
		// sending the raw body with what 4.
		task = httpClient.execute(1, ApiUrls.serverUrl + "applyorder/cancelorderbyorderno", params,
				new ParseCallback(this, handler, "正在取消订单", s -> new JSONObject(s).getString("message")));
	}
}

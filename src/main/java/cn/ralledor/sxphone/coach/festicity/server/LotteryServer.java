/*
 * Sends lottery and winner-list requests to the web service. Every public method goes through
 * send, which turns alternating name/value strings into form parameters. send then starts the
 * request on this object's RequestExecutor, passing along the caller's Handler and a parser that
 * turns the reply into a bean, a list or the message string. Each call stores its new request in
 * task, so a later call replaces the reference to the earlier one.
 */
package cn.ralledor.sxphone.coach.festicity.server;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.festicity.bean.Laureates;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.ParseCallback;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 抽奖与分享
 */
public class LotteryServer extends NetworkTask {
	/**
	 * One executor belongs to each LotteryServer and is shared by every request it sends.
	 */
	RequestExecutor httpClient = new RequestExecutor();

	/** 支付后的抽奖分享信息, 结果为 ShareBean */
	public void requestLottery(String userId, String orderNo, Handler handler) {
		send(ApiUrls.lotteryPath, handler, s -> ParseCallback.bean(s, ShareBean.class), "userid", userId, "orderno", orderNo);
	}

	/** 摇一摇的中奖数字, 结果为回复中的 message */
	public void requestStrategy(String orderNo, String userId, String deviceId, Handler handler) {
		send(ApiUrls.lotteryDynamicPath, handler, LotteryServer::message, "orderno", orderNo, "userid", userId, "deviceid", deviceId);
	}

	/** 中奖名单, 结果为 ArrayList<Laureates> */
	public void requestWinningHistory(String userId, Handler handler) {
		send(ApiUrls.lotteryDetailPath, handler, s -> ParseCallback.list(s, Laureates.class), "userid", userId);
	}

	/** 分享后抽奖, 结果为奖品文字 */
	public void requestShareLottery(String lotteryId, Handler handler) {
		send(ApiUrls.lotteryDetailPath, handler, LotteryServer::message, "lotteryid", lotteryId);
	}

	/** 微信分享后抽奖, 结果为奖品文字 */
	public void drawLottery(String uniqueId, Handler handler) {
		send(ApiUrls.lotteryDetailPath, handler, LotteryServer::message, "uniqueid", uniqueId);
	}

	/** nameValues 依次为参数名和值 */
	private void send(String path, Handler handler, ParseCallback.Parser parser, String... nameValues) {
		List<NameValuePair> params = new ArrayList<>();
		// Pairs are read two at a time, and a trailing name with no value is dropped; for example,
		// five strings give two parameters.
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			params.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		// The full URL is ApiUrls.webUrl joined with the given path, and the request that comes
		// back is kept in task.
		task = httpClient.execute(0, ApiUrls.webUrl + path, params, new ParseCallback(this, handler, "正在加载", parser));
	}

	/**
	 * Returns the string under the key message; a missing key or a malformed body throws
	 * JSONException, which propagates out of the parser.
	 */
	static Object message(String body) throws Exception {
		return new JSONObject(body).getString("message");
	}
}

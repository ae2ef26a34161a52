/*
 * Adapts request events into handler messages for the request classes. Start and finish both pass
 * the loading text to the owning NetworkTask, and the reply body delivered to onFailure is parsed
 * and posted. The static helpers turn JSON text into Gson beans and detect the server's
 * key/message error arrays.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用请求回调: 开始/结束各发一次加载消息(what 1/2), 回复经 parser 解析后发 what 3,
 * 解析失败时按错误数组发 what 4。
 */
public class ParseCallback implements StatusListener {
	public static final Gson GSON = new Gson();

	public interface Parser {
		Object parse(String body) throws Exception;
	}

	final NetworkTask task;
	final Handler handler;
	final String loadingMessage;
	final Parser parser;

	public ParseCallback(NetworkTask task, Handler handler, String loadingMessage, Parser parser) {
		this.task = task;
		this.handler = handler;
		this.loadingMessage = loadingMessage;
		this.parser = parser;
	}

	@Override
	public void onStart() {
		// With a null handler no messages are sent, yet onFinish still calls showNetworkError.
		if (handler != null)
			task.sendFailure(handler, loadingMessage);
	}

	@Override
	public void onFinish() {
		if (handler != null)
			task.sendSuccess(handler, loadingMessage);
		task.showNetworkError();
	}

	@Override
	public void onFailure(String body) {
		if (handler == null)
			return;
		task.sendSuccess(handler, loadingMessage);
		try {
			Message msg = Message.obtain();
			msg.obj = parser.parse(body);
			msg.what = 3;
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception from the parser, including a JSONException raised by list for an error
			// array, routes the raw body to handleArrayResult with what 4.
			task.handleArrayResult(handler, body, 4);
		}
	}

	/** 对象数组转为 bean 列表; 元素同时含 key 和 message 的是错误数组, 抛出异常 */
	public static <T> ArrayList<T> list(JSONArray array, Class<T> cls) throws JSONException {
		ArrayList<T> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// Checked per element, so [{"id":1},{"key":"k","message":"m"}] throws with "m" and
			// discards the bean already parsed. A non-object element makes getJSONObject throw.
			if (o.has("key") && o.has("message"))
				throw new JSONException(o.optString("message"));
			out.add(GSON.fromJson(o.toString(), cls));
		}
		return out;
	}

	public static <T> ArrayList<T> list(String body, Class<T> cls) throws JSONException {
		return list(new JSONArray(body), cls);
	}

	/** 回复须为 JSON 对象 */
	public static <T> T bean(String body, Class<T> cls) throws JSONException {
		return GSON.fromJson(new JSONObject(body).toString(), cls);
	}
}

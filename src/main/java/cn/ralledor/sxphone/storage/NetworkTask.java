/*
 * Shared base for request classes: it holds the current Future for cancellation and provides
 * helpers that report results to a Handler and show toasts. handleJsonResult tries an object reply
 * first and hands anything that is not a valid object to handleArrayResult, which always sends the
 * failure code.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;

import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkTask {

		private final int networkErrorCode = 100;
		private final int loadingCode = 200;
		/**
		 * Set by subclasses when they start work; cancel does nothing while it is null.
		 */
		protected Future<?> task;

		/**
		 * 取消该线程运行
		 *
		 * @param mayInterruptIfRunning
		 *            是否中断正在运行的线程
		 */
		public void cancel(boolean mayInterruptIfRunning) {
			if (task != null) {
				task.cancel(mayInterruptIfRunning);
			}
		}

		/**
		 * 发送成功结果到UI线程
		 * @param handler 主线程消息句柄
		 * @param message 成功信息
		 */
		public void sendSuccess(Handler handler, String message){
			Message msg = handler.obtainMessage();
			msg.obj = message;
			// Success goes out as message 2; sendFailure below uses message 1.
			msg.what = 2;
			handler.sendMessage(msg);
		}
		/**
		 * 发送失败结果到UI线程
		 * @param handler 主线程消息句柄
		 * @param message 失败信息
		 */
		public void sendFailure(Handler handler, String message){
			Message msg = handler.obtainMessage();
			msg.obj = message;
			msg.what = 1;
			handler.sendMessage(msg);
		}

		public void showNetworkError() {
			MyApplication.showToast("网络堵塞");
		}

		public void dismissLoading() {
			// Sends code 200 through MyApplication rather than a local handler.
			MyApplication.sendMessage(loadingCode);
		}
		/**
		 * 解析结果并发送消息，JSON对象解析失败时按JSON数组解析
		 * @param handler 主线程消息句柄
		 * @param result String对象
		 * @param successCode 成功时消息句柄发送出去的消息
		 * @param failureCode 失败时消息句柄发送出去的消息
		 */
		public void handleJsonResult(Handler handler,String result, int successCode,
                                     int failureCode) {
			// try parsing json object
			try {
				JSONObject json = new JSONObject(result);
				// Both "message" and "success" must be present; a missing key throws JSONException
				// and the reply is read as an array instead.
				String message = json.getString("message");
				String success = json.getString("success");
				Message msg = Message.obtain();
				msg.obj = message;
				msg.what = successCode;
				handler.sendMessage(msg);
				MyApplication.showToast(message);
			} catch (JSONException e) {
				// try parsing json array
				handleArrayResult(handler,result, failureCode);
			}
		}

		/**
		 * 解析JSONArray数组
		 * @param handler 主线程消息句柄
		 * @param result JSONArray数组
		 * @param failureCode 失败时消息句柄发送出去的消息
		 */
		public String handleArrayResult(Handler handler,String result,int failureCode){
			String text = "";
			try {
				JSONArray ary = new JSONArray(result);
				for (int i = 0; i < ary.length(); i++) {
					JSONObject obj = ary.getJSONObject(i);
					String key = obj.getString("key");
					// Each element's message is appended with a trailing space: messages "a" and
					// "b" give "a b ". Each element also needs a "key".
					text += obj.getString("message") + " ";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure replaces the whole text, dropping messages already collected.
				text = "服务器错误";
			} finally {
				// Runs in finally, so the failure code and a toast go out on every path.
				Message msg = Message.obtain();
				msg.obj = text;
				msg.what = failureCode;
				handler.sendMessage(msg);
				MyApplication.showToast(text);
			}
			return text;
		}
		public void showServerError(Handler handler, String message) {
			MyApplication.showToast("服务器错误");
		}
}

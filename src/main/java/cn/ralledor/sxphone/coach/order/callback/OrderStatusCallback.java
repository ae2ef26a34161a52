/*
 * Turns numeric message codes into calls on empty hook methods that subclasses override, running
 * them on the main thread.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 支付状态回调: 1/2 加载开始/结束, 4 失败, 7/11 支付工具返回结果, 8 支付失败提示, 9 支付参数, 10 参数获取失败,
 * 12 查询结果网络错误, 13 已支付(obj 为订单或空), 14 未支付, 16 京东支付完成。
 */
public abstract class OrderStatusCallback extends Handler {

	public OrderStatusCallback() {
		// Bound to the main looper, so hooks run on the UI thread whichever thread posts the
		// message.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Hooks get the text form of obj, or null when none was sent; only code 13 passes the raw
		// object, so an order can reach onPaySuccess.
		String s = msg.obj == null ? null : msg.obj.toString();
		switch (msg.what) {
		// Several codes call two hooks in a fixed order; for example, 1 calls onRequestStart and
		// then onStart, so a subclass overriding either one sees the event.
		case 1: onRequestStart(s); onStart(); break;
		case 2: onRequestEnd(s); break;
		case 4: onError(s); onFailure(s); break;
		case 7: case 11: onPayResult(s); break;
		case 8: showMessage(s); break;
		case 9: startPay(s); break;
		case 10: showError(s); break;
		case 12: onPayTimeout(); onFailed(); break;
		case 13: onPaySuccess(msg.obj); onSuccess(msg.obj); break;
		case 14: onPayFailed(); onRetry(); break;
		case 16: onJdPaySuccess(); break;
		// Any code not listed, such as 3 or 15, goes to onUnknown with its text.
		default: onUnknown(s); break;
		}
	}

	protected void onRequestStart(String s) {}
	protected void onRequestEnd(String s) {}
	public void onStart() {}
	protected void onError(String s) {}
	public void onFailure(String s) {}
	public void onPayResult(String result) {}
	public void showMessage(String s) {}
	public void startPay(String data) {}
	public void showError(String s) {}
	protected void onPayTimeout() {}
	protected void onFailed() {}
	protected void onPaySuccess(Object data) {}
	protected void onSuccess(Object data) {}
	protected void onPayFailed() {}
	protected void onRetry() {}
	public void onJdPaySuccess() {}
	public void onUnknown(String s) {}
	// 以下由子类按需使用
	protected void onPayPending() {}
	protected void onTimeout() {}
	protected void onNotice(String s) {}
	public void onProcessing(String s) {}
	public void onPaid(String s) {}
}

/*
 * Dispatches payment-page messages on the main thread by msg.what. It turns msg.obj into a string
 * and calls one or two empty hooks that subclasses override, and codes not listed go to onMessage.
 */
package cn.ralledor.sxphone.coach.order.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.sxphone.coach.order.bean.Orders;

/**
 * 支付页回调: 1/2 加载开始/结束, 3 超时取消成功, 4 失败, 6 支付宝结果, 9 支付参数, 13 已支付(obj 为订单), 14 未支付。
 */
public abstract class OrderHandler extends Handler {

	public OrderHandler() {
		// Binding to the main Looper makes every hook run on the UI thread, whichever thread sent
		// the message.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj gives a null string and any other obj uses toString. Case 13 still casts the
		// original obj rather than using this string.
		String s = msg.obj == null ? null : msg.obj.toString();
		switch (msg.what) {
		case 1: onRequestStart(s); onStart(); break;
		case 2: onRequestEnd(s); onComplete(); break;
		case 3: onPayTimeout(); onCancel(); break;
		case 4: onError(s); onFailed(s); break;
		case 6:
			// 支付宝结果: 9000 成功, 8000 处理中
			if (s != null && s.contains("{9000}")) onPaySuccess(null);
			else if (s != null && s.contains("{8000}")) onPayPending();
			else onPayFailed();
			break;
		case 9: startPay(s); break;
		// obj must be an Orders or null here, or the cast throws ClassCastException.
		case 13: onPaySuccess((Orders) msg.obj); onOrderLoaded((Orders) msg.obj); break;
		case 14: onPayFailed(); break;
		default: onMessage(msg); break;
		}
	}

	protected void onRequestStart(String s) {}
	protected void onRequestEnd(String s) {}
	protected void onStart() {}
	protected void onComplete() {}
	protected void onCancel() {}
	protected void onError(String s) {}
	protected void onFailed(String s) {}
	protected void onPaySuccess(Orders order) {}
	protected void onOrderLoaded(Orders order) {}
	protected void onPayFailed() {}
	protected void onPayPending() {}
	protected void onPayTimeout() {}
	protected void startPay(String data) {}
	protected void onMessage(Message msg) {}
	// 以下由子类按需使用
	protected void onNotice(String s) {}
	protected void onGoHome() {}
	protected void onExit() {}
	protected void onBankCardNum(String s) {}
	protected void onOrderClosed() {}
	protected void onProgress(String s) {}
	protected void onRetry() {}
	protected void onWarn(String s) {}
	protected void onTimeout() {}
	protected void onPause() {}
	protected void onResume() {}
}

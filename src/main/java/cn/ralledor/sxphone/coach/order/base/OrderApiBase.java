/*
 * Declares the order-side request hooks, each sending form parameters with a Handler for the
 * reply. setShowLoading switches the loading indicator on or off.
 */
package cn.ralledor.sxphone.coach.order.base;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 订单请求的发送钩子, 由 OrderApi 实现。
 */
public abstract class OrderApiBase extends NetworkTask {

	protected abstract void sendCreateOrder(List<NameValuePair> params, Handler handler);

	protected abstract void sendNoVipOrderQuery(List<NameValuePair> params, Handler handler);

	protected abstract void sendQuickSearch(List<NameValuePair> params, Handler handler);

	/**
	 * This is the only hook here whose target URL the caller supplies.
	 */
	protected abstract void sendUnfinishedQuery(String url, List<NameValuePair> params, Handler handler);

	protected abstract void sendRefundCheck(List<NameValuePair> params, Handler handler);

	protected abstract void sendRefundTicket(List<NameValuePair> params, Handler handler);

	protected abstract void sendOrderList(List<NameValuePair> params, Handler handler);

	public abstract void setShowLoading(boolean showLoading);
}

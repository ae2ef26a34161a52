/*
 * Declares the payment-side request hooks a subclass must fill in. Each hook takes form parameters
 * and a Handler for the reply, and the first three also take a base URL from the caller.
 * setLoadingEnabled switches the loading indicator on or off.
 */
package cn.ralledor.sxphone.coach.order.base;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 支付请求的发送钩子, 由 PayApi 实现。
 */
public abstract class BaseOrderApi extends NetworkTask {

	/**
	 * The caller chooses the base URL rather than the hook fixing it.
	 */
	protected abstract void postPayUnfinishOrder(String baseUrl, List<NameValuePair> params, Handler handler);

	protected abstract void postCancelOrderByNo(String baseUrl, List<NameValuePair> params, Handler handler);

	protected abstract void postCancelOrder(String baseUrl, List<NameValuePair> params, Handler handler);

	protected abstract void postCreatePhoneParam(List<NameValuePair> params, Handler handler);

	protected abstract void postCheckTicketResult(List<NameValuePair> params, Handler handler);

	protected abstract void postDealPhoneResult(List<NameValuePair> params, Handler handler);

	protected abstract void postJdTokenCallback(List<NameValuePair> params, Handler handler);

	protected abstract void postOrderTokenCheck(List<NameValuePair> params, Handler handler);

	public abstract void setLoadingEnabled(boolean enable);
}

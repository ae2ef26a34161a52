// 代替支付宝 SDK 的支付：不付款，返回 answer（默认用户取消）；只有测试可改成已付
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	/**
	 * Returns answer at once with no payment screen; the real pay runs the payment and returns its
	 * outcome.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return answer;
	}
}

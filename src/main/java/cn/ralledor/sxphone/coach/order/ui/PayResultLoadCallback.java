/*
 * Order-status callback for PayResultActivity. Success sets returnMsg to 0 and prepares a share
 * bean, and failure sets it to 2. Both then end the wait early by calling the timer's onFinish
 * directly, which shows the result view for that code. A retry polls the order status again, and
 * the other hooks overridden here are empty.
 */
package cn.ralledor.sxphone.coach.order.ui;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;
import cn.ralledor.sxphone.coach.order.callback.OrderStatusCallback;

class PayResultLoadCallback extends OrderStatusCallback {

	private final PayResultActivity activity;

	PayResultLoadCallback(PayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object result) {
		
		{
			// returnMsg is set before onFinish runs, because onFinish passes it to showResultView.
			activity.returnMsg = 0;

			activity.sharebean = new ShareBean();
			String url1 = activity.sharebean.getShareurl();

			if (!"http".equals(url1)) {
				url1 = ApiUrls.webDirUrl + url1 + ".html";
				activity.sharebean.setShareurl(url1);
			}

			// The timer may be null, so it is checked before its finish step is run by hand.
			if (activity.downTimeTrac != null) {
				activity.downTimeTrac.onFinish();
			}
		}
	}

	@Override
	protected void onRetry() {
		
		activity.pollOrderStatus();
	}

	@Override
	protected void onFailed() {
		// Code 2 is stored first so the finish step shows the failed result.
		activity.returnMsg = 2;

		if (activity.downTimeTrac != null) {
			activity.downTimeTrac.onFinish();
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	protected void onError(String message) {
		
	}

	@Override
	protected void onTimeout() {
		
	}

	@Override
	protected void onNotice(String message) {
		
	}

	@Override
	public void onProcessing(String message) {
		
		
	}

	@Override
	public void onPaid(String message) {
		
		
	}

	@Override
	public void onFailure(String message) {
		
		
	}

	@Override
	public void onUnknown(String message) {
		
		
	}
	
	
}

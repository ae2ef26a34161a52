/*
 * Checks an unfinished order before payment. A remaining time of "-1" means the order has expired,
 * and only a toast is shown. Otherwise, when a net name is present, it requests the phone pay
 * gateways for the order number and passes the result to UnfinishedPayWayCallback. The loading
 * hooks drive the progress dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.PayUnfinishOrder;

class UnfinishedOrderPayCallback extends ResultHandler<PayUnfinishOrder> {

	/**
	 * Package-visible, because UnfinishedPayWayCallback reaches the activity through this object.
	 */
	final UnfinishedOrderActivity activity;

	UnfinishedOrderPayCallback(UnfinishedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.progressDialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showLoading(String message) {
		activity.progressDialog.showDialog(message);
	}

	@Override
	protected void onSuccess(PayUnfinishOrder unfinishOrder) {
		if ("-1".equals(unfinishOrder.getRemainTime())) {
			MyApplication.showToast("该未完成订单已经过期");
			return;
		}
		// With a null or empty net name nothing further happens and no message is shown.
		if (!(unfinishOrder.getNetName() == null || "".equals(unfinishOrder.getNetName()))) {
			activity.payServer.createPhonePayGateways(activity.unfinishedOrder.getOrderno(), new UnfinishedPayWayCallback(this, unfinishOrder));
		}
	}

	@Override
	protected void onError(String message) {
		
		
	}

	@Override
	protected void onMessage(Message msg) {
		
		
	}

}

/*
 * Handles the order payment request. When ispay is "0", an OrderPayCountdownTimer opens
 * PayResultActivity after one second. Any other value, including null, hands the order to
 * queryOrder and turns off isLocationEnabled.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class OrderPayCallback extends ResultHandler<Orders> {
    final OrderActivity activity;

    OrderPayCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
    }

    @Override
    protected void onComplete(String content) {
        try {
            activity.progressDialog.dismissProgress(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(Orders result) {
        // The null check is redundant next to equals, but both leave a null ispay on the
        // queryOrder path.
        if (result.ispay != null && "0".equals(result.ispay)) {
            // Both the duration and the interval are 1000 ms, so onFinish fires once after about
            // one second.
            new OrderPayCountdownTimer(this, 1000, 1000, result).start();
        } else {
            activity.queryOrder(result);
            CoachAppState.isLocationEnabled = false;
        }
    }

    @Override
    protected void onFailure(String result) {
        MyApplication.showToast(result);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

/*
 * Handles the order check made before an order is placed. onStart and onComplete bracket the check
 * with the activity's progress dialog. A null result or a failure only shows a toast. A valid
 * result either opens the insurance dialog or goes straight to requestOrderWithInsurance.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;

class OrderCheckCallback extends ResultHandler<CheckOrderBean> {
    final OrderActivity activity;

    OrderCheckCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(CheckOrderBean result) {
        if (result == null) {
            MyApplication.showToast("检查订单异常");
            return;
        }
        // Only the flag "1" shows the insurance confirmation first. Any other value, including
        // null, submits straight away. The order made by the check is kept for GetTicketActivity.
        if (("1").equals(result.showinsureconfirmflag)) {
            // unionNo and unionKey are stored only on the dialog path, before the dialog opens.
            CoachAppState.unionNo = result.unionno;
            CoachAppState.unionKey = result.unionkey;
            activity.showInsuranceDialog(result);
        } else {
            activity.requestOrderWithInsurance();
        }
    }

    @Override
    protected void onFailure(String result) {
        // The server message is appended to the fixed error text.
        MyApplication.showToast("检查订单异常:" + result);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onComplete(String content) {
        // Any exception from dismissProgress is printed and swallowed, so completion never throws
        // out of this callback.
        try {
            activity.progressDialog.dismissProgress(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
    }
}

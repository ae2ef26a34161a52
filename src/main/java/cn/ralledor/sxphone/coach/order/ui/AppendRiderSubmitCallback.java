/*
 * Reacts to the passenger submit request and branches on the activity's from field. When from is
 * OrderActivity, success calls loadOftenUses with the activity config. For any other caller,
 * success finishes the screen. onStart shows the progress. onComplete dismisses it only for other
 * callers, and onFailure dismisses it only for OrderActivity. So for OrderActivity a successful
 * submit leaves the progress showing when this callback ends.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class AppendRiderSubmitCallback extends ResultHandler<OftenUse> {
    final AppendRiderActivity activity;

    AppendRiderSubmitCallback(AppendRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(OftenUse result) {
        if ("OrderActivity".equals(activity.from)) {
            activity.loadOftenUses(activity.config);
        } else {
            activity.finish();
        }
    }

    @Override
    protected void onFailure(String result) {
        // The toast appears for every caller, and only the progress handling depends on from.
        MyApplication.showToast(result);
        if ("OrderActivity".equals(activity.from)) {
            try {
                activity.dialog.dismissProgress("正在增加乘车人");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onComplete(String content) {
        if (!"OrderActivity".equals(activity.from)) {
            try {
                activity.dialog.dismissProgress("正在增加乘车人");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart(String content) {
        activity.dialog.showProgress("正在增加乘车人");
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

/*
 * Replaces the shared selected-passenger list in CoachAppState with the list the request returns.
 * The activity's progress dialog shows between onStart and onComplete.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;

class OrderOftenUseCallback extends ResultHandler<OftenUseChange> {
    final OrderActivity activity;

    OrderOftenUseCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(OftenUseChange result) {
        // The list is cleared before the null checks, so a null result or null list leaves the
        // selection empty rather than unchanged.
        CoachAppState.oftenUseSelected.clear();
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.oftenUseSelected.addAll(result.getOftenUses());
        }//在这里赋值 同步
    }

    @Override
    protected void onFailure(String result) {
        // A failure shows the message as a toast and never reaches the clear, so the selection
        // stays as it was.
        MyApplication.showToast(result);
    }

    @Override
    public void handleMessage(Message msg) {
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
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
    }
}

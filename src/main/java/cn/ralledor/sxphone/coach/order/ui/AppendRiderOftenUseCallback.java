/*
 * Handles the OftenUseChange reply after a passenger is added. It takes the first returned
 * passenger, copies the activity's baoxian value into both premium fields, and appends that
 * passenger to both shared lists in CoachAppState. It then closes the screen. onComplete dismisses
 * the progress entry with the same message text used when it was shown.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;

import java.util.ArrayList;

class AppendRiderOftenUseCallback extends ResultHandler<OftenUseChange> {
    final AppendRiderActivity activity;

    AppendRiderOftenUseCallback(AppendRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(String content) {
        try {
            activity.dialog.dismissProgress("正在增加乘车人");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart(String content) {
    }

    @Override
    protected void onSuccess(OftenUseChange result) {
        ArrayList<OftenUse> oftenUses = result.getOftenUses();
        if (oftenUses != null) {
            // Only index 0 is used, and any further entries in the returned list are ignored.
            OftenUse oftenUse = oftenUses.get(0);
            oftenUse.setPremiumcount(activity.baoxian);
            oftenUse.setPremiumstate(activity.baoxian);
            CoachAppState.oftenUsedList.add(oftenUse);
            CoachAppState.oftenUseSelected.add(oftenUse);
        }
        // finish runs even when no list came back, so the screen closes in both cases.
        activity.finish();
    }

    @Override
    protected void onFailure(String result) {
        // A failure only logs, so the screen stays open with no message shown.
        Logger.error("findPassenger", result);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

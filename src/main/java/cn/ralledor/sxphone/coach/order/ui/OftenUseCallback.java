/*
 * Loads the shared list of frequently used riders for AddRiderActivity. The activity's dialog is
 * shown on start and on every handler message, and dismissed on end, failure and success. On
 * success the shared CoachAppState.oftenUseSelected list is rebuilt from the reply and then pushed
 * into the activity's adapter for redraw.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;

class OftenUseCallback extends ResultHandler<OftenUseChange> {


    final AddRiderActivity activity;

    OftenUseCallback(AddRiderActivity addRiderActivity) {
        this.activity = addRiderActivity;
    }

    /**
     * The same text is used for both show and dismiss, so the request's own text argument is
     * ignored.
     */
    String loadingText = "";

    @Override
    protected void onRequestStart(String v) {
        activity.dialog.show(loadingText);
    }

    @Override
    protected void onRequestEnd(String v) {
        try {
            activity.dialog.dismiss(loadingText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message data) {
        activity.dialog.show(loadingText);
    }

    @Override
    protected void onFailure(String data) {
        try {
            activity.dialog.dismiss(loadingText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(OftenUseChange data) {
        try {
            activity.dialog.dismiss(loadingText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first means a null reply, or one with no rider list, leaves the shared
        // selection empty rather than holding stale entries.
        CoachAppState.oftenUseSelected.clear();
        if (data != null && data.getOftenUses() != null) {
            CoachAppState.oftenUseSelected.addAll(data.getOftenUses());
        }
        // The adapter is given the shared list and told to refresh, so it reflects exactly what
        // was just loaded.
        activity.adapter.setData(CoachAppState.oftenUseSelected);
        activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Loads the frequent-rider list. The activity's progress dialog is shown and dismissed around the
 * request. On success the returned riders are copied into the activity's data list, which is
 * handed to the adapter and refreshed, and the no-result view is shown or hidden. On error the
 * no-result view is shown and the error is toasted.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;

import java.util.ArrayList;
import java.util.List;

class RiderListCallback extends ResultHandler<OftenUseChange> {
    final RiderManagerActivity activity;


    RiderListCallback(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void showProgress(String error) {
        activity.progressDialog.show(error);
    }

    @Override
    protected void dismissProgress(String error) {
        try {
            activity.progressDialog.dismiss(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void onSuccess(OftenUseChange t) {

        // The empty list is the fallback when the reply carries no riders, so a null getOftenUses
        // empties the screen instead of throwing.
        List<OftenUse> riders = new ArrayList<>();
        riders.clear();
        riders = t.getOftenUses() != null ? t.getOftenUses() : riders;
        // data is cleared and refilled in place, so anything else holding the same list sees the
        // new contents.
        activity.data.clear();
        activity.data.addAll(riders);
        activity.adapter.setData(activity.data);
        activity.adapter.notifyDataSetChanged();
        // An empty result shows the no-result view, and one or more riders hide it.
        if (activity.data != null && activity.data.size() > 0) {// 判断是否有结果
            activity.rv_noresult.setVisibility(View.GONE);
        } else {
            activity.rv_noresult.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onError(String error) {
        // The adapter's data is not cleared on error; only the no-result view is made visible.
        activity.rv_noresult.setVisibility(View.VISIBLE);
        MyApplication.showToast(error);
    }
}

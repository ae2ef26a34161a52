/*
 * Loads the station list for StationActivity in one of two modes. With refresh set, it replaces
 * the adapter's contents without toasts. Otherwise it passes the list to setMsg and shows
 * StationFragment. A loadType above 30 also shows and dismisses the activity's dialog around the
 * request.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.ticket.bean.Citys;
import cn.ralledor.sxphone.coach.ticket.view.StationFragment;

import java.util.ArrayList;

class StationListCallback extends ResultHandler<ArrayList<Citys>> {
    final StationActivity activity;
    final boolean refresh;
    final int loadType;

    StationListCallback(StationActivity stationactivity, boolean flag, int i) {
        activity = stationactivity;
        refresh = flag;
        loadType = i;
    }

    @Override
    protected void onFailure(String s) {
        // Failure toasts appear only outside refresh mode.
        if (!refresh) {
            MyApplication.showToast(s);
        }
    }

    @Override
    protected void onFinish(String s) {
        if (loadType > 30) {
            try {
                activity.dialog.dismiss(s);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    protected void onMessage(Message message) {
    }

    @Override
    protected void onStart(String s) {
        if (loadType > 30) {
            activity.dialog.show(s);
        }
    }

    @Override
    protected void onSuccess(ArrayList<Citys> list) {
        // A null or empty result shows a toast outside refresh mode and clears the adapter in both
        // modes, so earlier stations do not stay listed.
        if (list != null && list.size() != 0) {
            if (refresh) {
                activity.adapter.clear();
                activity.adapter.addAll(list);
            } else {
                activity.setMsg(list, 0);
                activity.showFragment(new StationFragment());
            }
        } else {
            if (!refresh) {
                MyApplication.showToast("\u6ca1\u6709\u67e5\u5230\u5ba2\u8fd0\u7ad9\u4fe1\u606f");
            }
            activity.adapter.clear();
        }
    }
}

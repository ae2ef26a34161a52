/*
 * Feeds one tab's order request back to the activity. tabType "0" reports to allHandler, "1"
 * reports to waitreviewHandler, and any other value sends nothing. Success posts what 0 with the
 * order list as obj, and failure posts what 1 with a null obj. For both known tabs, onComplete
 * posts what 2 after dismissing the progress dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

import java.util.ArrayList;

class VipFindOrderCallback extends ResultHandler<ArrayList<Orders>> {
    final VipFindOrderActivity activity;

    final String tabType;

    VipFindOrderCallback(VipFindOrderActivity activity, String tabType) {
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
    }

    @Override
    protected void onComplete(String content) {
        // count1 is set to 1 and added to count2, so count reaches 2 only once count2 is also 1.
        // For example, count2 0 gives count 1.
        activity.count1 = 1;
        activity.count = (activity.count1 + activity.count2);
        // Both branches dismiss the progress dialog, and only the first one clears isFirst, which
        // happens once.
        if (activity.isFirst && activity.count == 2) {
            activity.isFirst = false;
            try {
                activity.progressDialog.dismissProgress(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                activity.progressDialog.dismissProgress(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The completion message 2 is sent after the success or failure message posted earlier.
        if (tabType.equals("0")) {
            activity.allHandler.sendEmptyMessage(2);
        } else if (tabType.equals("1")) {
            activity.waitreviewHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onSuccess(ArrayList<Orders> result) {
        // A fresh Message carries the list to the tab's handler, which reads what to tell success
        // apart.
        Message msg = new Message();
        msg.obj = result;
        msg.what = 0;
        if (tabType.equals("0")) {
            activity.allHandler.sendMessage(msg);
        } else if (tabType.equals("1")) {
            activity.waitreviewHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onFailure(String result) {
        Message msg = new Message();
        msg.obj = null;
        msg.what = 1;
        if (tabType.equals("0")) {
            activity.allHandler.sendMessage(msg);
        } else if (tabType.equals("1")) {
            activity.waitreviewHandler.sendMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

/*
 * Handles the server's reply to a ticket booking attempt for one schedule and user. The progress
 * dialog is shown on start and dismissed on finish, and failures become a toast. On success, the
 * reply's success code picks the next step. Code 0 continues to the refund-time check, code 1
 * offers the unfinished order, codes 11 and 12 ask for a schedule reload, and the rest show a
 * toast. The dialogs and message are kept as fields so the click listeners built here can dismiss
 * them and reuse the message.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.HashMap;

class TicketBookingCallback extends ResultHandler<HashMap<String, String>> {
    final SearchSchedulerActivity activity;
    final VipUser user;
    final WebScheduleVo vo;
    /**
     * Each dialog field stays null until its code arrives. The listener paired with a dialog
     * dismisses that same dialog, so RetryDialogClickListener closes reselectDialog and
     * ReselectDialogClickListener closes retryDialog.
     */
    TipDialog reselectDialog;
    TipDialog retryDialog;
    /**
     * Holds the reply's message, which the toasts below use and PayOrderClickListener passes on to
     * the reorder request.
     */
    String message;
    TipDialog unfinishedOrderDialog;

    TicketBookingCallback(SearchSchedulerActivity activity, VipUser vipUser, WebScheduleVo scheduleVo) {
        this.activity = activity;
        user = vipUser;
        vo = scheduleVo;
    }

    @Override
    protected void onFailure(String s) {
        MyApplication.showToast(s);
    }

    @Override
    protected void onFinish(String s) {
        try {
            activity.myDialog.dismiss(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message message1) {
    }

    @Override
    protected void onStart(String s) {
        activity.myDialog.show(s);
    }

    @Override
    protected void onSuccess(HashMap<String, String> map) {
        message = map.get("message");
        // When the user is logged in, the activity's id is replaced by this user's id before any
        // branch uses it.
        if (CoachAppState.isLoggedIn) {
            activity.id = user.getUserid();
            user.getUsername();
        }
        // The code is compared as a string. A missing success key therefore falls through to the
        // final toast, as does any value outside 0 to 12.
        if ("0".equals(map.get("success"))) {
            activity.checkRefundTimeBeforeBuy(activity.id, CoachAppState.cityMessage.getUrl(), CoachAppState.cityMessage.getIP(), vo, map);
        } else if ("1".equals(map.get("success"))) {
            // The unfinished-order dialog gets UnfinishedOrderClickListener and
            // PayOrderClickListener. The latter holds this reply map for the later refund-time
            // check.
            unfinishedOrderDialog = new TipDialog(activity, "", "\u60a8\u8fd8\u6709\u672a\u5b8c\u6210\u8ba2\u5355\uff0c\u8bf7\u70b9\u51fb\u3010\u652f\u4ed8\u8ba2\u5355\u3011\u5bf9\u672a\u5b8c\u6210\u8ba2\u5355\u8fdb\u884c\u5904\u7406",
                    new String[]{"\u652f\u4ed8\u8ba2\u5355"}, new android.view.View.OnClickListener[]{new UnfinishedOrderClickListener(this), new PayOrderClickListener(this, map)
            });
            unfinishedOrderDialog.show();
        } else if ("2".equals(map.get("success"))) {
            // Codes 2 to 6, 9 and 10 show the server's own message, while codes 7 and 8 show fixed
            // text.
            MyApplication.showToast(message);
        } else if ("3".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("4".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("5".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("6".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("7".equals(map.get("success"))) {
            MyApplication.showToast("\u5bf9\u4e0d\u8d77\uff01\u7531\u4e8e\u60a8\u53d6\u6d88\u8ba2\u5355\u7684\u6b21\u6570\u8fc7\u591a\uff0c\u4eca\u65e5\u5c06\u4e0d\u80fd\u7ee7\u7eed\u8d2d\u7968\uff01");
        } else if ("8".equals(map.get("success"))) {
            MyApplication.showToast("\u8be5\u73ed\u6b21\u7968\u4ef7\u5f02\u5e38");
        } else if ("9".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("10".equals(map.get("success"))) {
            MyApplication.showToast(message);
        } else if ("11".equals(map.get("success"))) {
            reselectDialog = new TipDialog(activity, "", "\u8be5\u73ed\u6b21\u53d1\u8f66\u65f6\u95f4/\u7968\u4ef7\u6709\u4fee\u6539,\u8bf7\u91cd\u65b0\u9009\u62e9\u8d2d\u7968\uff01",
                    new String[]{"\u786e\u5b9a"}, new android.view.View.OnClickListener[]{new RetryDialogClickListener(this)});
            reselectDialog.show();
        } else if ("12".equals(map.get("success"))) {
            retryDialog = new TipDialog(activity, "", "\u8be5\u73ed\u6b21\u53d1\u8f66\u65f6\u95f4/\u7968\u4ef7\u6709\u4fee\u6539,\u8bf7\u91cd\u65b0\u9009\u62e9\u8d2d\u7968\uff01",
                    new String[]{"\u786e\u5b9a"}, new android.view.View.OnClickListener[]{new ReselectDialogClickListener(this)});
            retryDialog.show();
        } else {
            MyApplication.showToast("\u670d\u52a1\u5f02\u5e38");
        }
    }

}

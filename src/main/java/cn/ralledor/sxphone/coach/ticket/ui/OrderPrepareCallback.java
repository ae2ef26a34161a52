/*
 * Handles the reply to the order-preparation request for one schedule. The activity's progress
 * dialog is shown on start and dismissed on finish. On success, the reply's ticketing options are
 * copied into the activity's config and into CoachAppState, and then OrderActivity is started.
 * Failures and messages are ignored, so a failed request only closes the dialog.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.common.CoachSettings;
import cn.ralledor.sxphone.coach.order.ui.OrderActivity;
import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.HashMap;

class OrderPrepareCallback extends ResultHandler<HashMap<String, String>> {
    final SearchSchedulerActivity activity;
    final WebScheduleVo vo;

    OrderPrepareCallback(SearchSchedulerActivity searchscheduleractivity, WebScheduleVo webschedulevo) {
        activity = searchscheduleractivity;
        vo = webschedulevo;
    }

    @Override
    protected void onFailure(String s) {
    }

    @Override
    protected void onFinish(String s) {
        try {
            // Exceptions from dismissing the dialog are caught and printed rather than propagated.
            activity.myDialog.dismiss(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message message) {
    }

    @Override
    protected void onStart(String s) {
        activity.myDialog.show(s);
    }

    @Override
    protected void onSuccess(HashMap<String, String> hashmap) {
        activity.config.put("mustbuyinsur", hashmap.get("mustbuyinsur"));
        activity.config.put("premium", hashmap.get("premium"));
        activity.config.put("myIsrefund", hashmap.get("myIsrefund"));
        activity.config.put("myIschanging", hashmap.get("myIschanging"));
        activity.config.put("myTakewaysval", hashmap.get("myTakewaysval"));
        // The maximum passenger count is read from the key maxpassener and stored under
        // CoachSettings.maxPassengerKey.
        activity.config.put(CoachSettings.maxPassengerKey, hashmap.get("maxpassener"));
        activity.config.put("myTakeposition", hashmap.get("myTakeposition"));
        activity.config.put("myGettickettime", hashmap.get("myGettickettime"));
        CoachAppState.insuranceMode = hashmap.get("myIsinsure");
        // Both minute values must be integer strings. A missing or non-numeric value makes
        // Integer.parseInt throw, which skips the remaining assignments and the OrderActivity
        // start.
        CoachAppState.latestArriveMinutes = Integer.parseInt(hashmap.get("latestArriveMinutes"));
        CoachAppState.latestRefundMinutes = Integer.parseInt(hashmap.get("latestRefundMinutes"));
        CoachAppState.ticketTakeWay = hashmap.get("takeways");
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("specialcertsupport", hashmap.get("specialcertsupport"));
        intent.putExtra("supportTicketName", hashmap.get("supportTicketName"));
        intent.putExtra("serviceprice", hashmap.get("serviceprice"));
        // The chosen schedule is handed over through CoachAppState rather than the intent, and it
        // is set just before startActivity.
        CoachAppState.scheduleVo = vo;
        activity.startActivity(intent);
    }
}

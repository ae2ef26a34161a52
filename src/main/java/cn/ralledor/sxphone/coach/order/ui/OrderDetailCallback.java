/*
 * Loads an order's details into OrderDetailActivity. On success it replaces the activity's order
 * and tickets, then calls refreshTicketAdapter, clearTicketFreeflags and fillOrderInfo in that
 * order. onStart shows the progress dialog and onComplete dismisses it.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class OrderDetailCallback extends ResultHandler<Orders> {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onStart(String content) {
        activity.progressDialog.showProgress(content);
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
    protected void onFailure(String result) {
    }

    @Override
    protected void onSuccess(Orders result) {
        // order must be set before tickets is read from it; a null result keeps the shown order.
        if (result == null) {
            return;
        }
        activity.order = result;
        // The tickets come from the new order, so both fields always describe the same order.
        activity.tickets = activity.order.getTicket();
        // 刷新乘车人列表
        activity.refreshTicketAdapter(activity.order);
        activity.clearTicketFreeflags();
        // 填充订单信息
        activity.fillOrderInfo();
    }

    @Override
    public void handleMessage(Message msg) {
    }
}

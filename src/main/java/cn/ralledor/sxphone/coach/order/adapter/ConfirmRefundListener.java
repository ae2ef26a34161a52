/*
 * On confirm, submits the refund for the order and ticket named in the Refundinfo, sending the fee
 * the RefundCallback stored, and passes the reply to RefundTicketReplyCallback.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.view.View;

import cn.ralledor.sxphone.coach.order.bean.Refundinfo;

class ConfirmRefundListener implements View.OnClickListener {
    final RefundCallback callback;
    final Refundinfo refundInfo;

    ConfirmRefundListener(RefundCallback refundCallback, Refundinfo data) {
        callback = refundCallback;
        refundInfo = data;
    }

    @Override
    public void onClick(View v) {
        String ticketId = refundInfo.getTicketid();
        String orderNo = refundInfo.getOrderno();
        callback.parent.refundRequest.refundTicket(orderNo, ticketId, callback.refundCost, new RefundTicketReplyCallback(this));
    }
}

/*
 * For each refund click, creates a fresh OrderApi and loading dialog, reads the Ticket from the
 * clicked view's tag, and asks the server to check refund conditions. RefundCallback reads
 * refundRequest and progressDialog from this object, so a later click replaces both.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.view.View;

import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.order.callback.OrderApi;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

class TicketRefundClickListener implements View.OnClickListener {
    final GridViewAdapter adapter;
    OrderApi refundRequest;
    LoadingDialog2 progressDialog;

    TicketRefundClickListener(GridViewAdapter gridViewAdapter) {
        adapter = gridViewAdapter;
    }

    @Override
    public void onClick(View v) {
        refundRequest = new OrderApi();
        progressDialog = new LoadingDialog2(adapter.activity, refundRequest);
        Ticket t = (Ticket) v.getTag();
        // 退票前的校验
        refundRequest.checkRefundCondition(adapter.orderNo, t.getId(),
                new RefundCallback(this, t));
    }


}

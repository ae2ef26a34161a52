/*
 * Closes the refund confirmation dialog held by the RefundCallback when cancel is pressed, without
 * sending any request.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.view.View;

class CancelRefundListener implements View.OnClickListener {
    final RefundCallback refundDialog;

    CancelRefundListener(RefundCallback refundDialog) {
        this.refundDialog= refundDialog;
    }

    @Override
    public void onClick(View v) {
        refundDialog.successDialog.dismissDialog();
    }
}

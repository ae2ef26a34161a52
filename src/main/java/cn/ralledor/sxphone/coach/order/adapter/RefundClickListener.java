/*
 * Click handler for one refund result that either starts a refund-fail request or closes the
 * failure dialog.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.view.View;

import cn.ralledor.sxphone.coach.order.bean.Refundinfo;

class RefundClickListener implements View.OnClickListener {
	
	final RefundCallback holder;
	final Refundinfo refundInfo;

	RefundClickListener(RefundCallback holder,Refundinfo refundInfo) {
		this.holder = holder;
		this.refundInfo = refundInfo;
	}

	@Override
	public void onClick(View view) {
		// Only subcode 1007 sends the parent adapter's order number and the ticket id onward. The
		// reply goes to a RefundResultCallback tied back to this listener.
		if ("1007".equals(refundInfo.getSubcode())) {
			String gzId = holder.ticket.getId();
			String id = holder.parent.adapter.orderNo;
			holder.parent.refundRequest.refundFailProcess(id, gzId, new RefundResultCallback(this));
		} else {
			holder.failDialog.dismiss();
		}
	}
}

/*
 * Processes the parsed refund reply. When the fee matches and the check passes, it marks the
 * matching ticket as refunded in the adapter, closes the success dialog and refreshes the list. A
 * changed fee is saved for the next attempt instead. Loading text is shown and dismissed through
 * the parent's progress dialog. All state is reached through holder.callback, so that chain must
 * be set before the reply arrives.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.Refundinfo;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

import java.util.ArrayList;

/**
 * Handles the reply to the refund itself, sent once RefundCallback's check is confirmed, and
 * updates the order's ticket list.
 */
class RefundTicketReplyCallback extends ResultHandler<Refundinfo> {
	
	final ConfirmRefundListener holder;

	RefundTicketReplyCallback(ConfirmRefundListener holder) {
		this.holder = holder;
	}

	@Override
	protected void handleSuccessMessage(Refundinfo refundInfo) {
		// When issame is false the fee changed, so the new fee is stored in refundCost for the
		// user's next attempt.
		if (refundInfo.getIssame()) {
			// Only the exact string true counts as a passed check; any other text, or null, takes
			// the else branch.
			if ("true".equals(refundInfo.getCheckresult())) {
				MyApplication.showToast(refundInfo.getCheckmess());
				ArrayList<Ticket> tickets = holder.callback.parent.adapter.orders.getTicket();
				// Assumes ticketList and the order detail's ticket list hold the same tickets in
				// the same positions.
				for (int i = 0; i < tickets.size(); i++) {
					// Every position whose id matches is updated, because the loop does not stop
					// at the first hit.
					if (StringUtils.equalsSafe(tickets.get(i).getId(), holder.refundInfo.getTicketid())) {
						((Ticket) holder.callback.parent.adapter.tickets.get(i)).setIscanrefund(false);
						((Ticket) holder.callback.parent.adapter.tickets.get(i)).setStateval("已退票");
					}
				}
				holder.callback.successDialog.dismiss();
				holder.callback.parent.adapter.notifyDataSetChanged();
				// Clears the shared CoachAppState.isLocationEnabled flag once a refund succeeds.
				CoachAppState.isLocationEnabled = false;
			} else {
				// A failed check only closes the success dialog, with no toast and no change to
				// the list.
				holder.callback.successDialog.dismiss();
			}
		} else {
			MyApplication.showToast("退票手续费不一致，请重新操作");
			holder.callback.refundCost = String.valueOf(refundInfo.getREFUNDcost());
		}
	}

	@Override
	protected void handleFailMessage(String err_info) {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void showDialog(String err_info) {
		holder.callback.parent.progressDialog.show(err_info);
	}

	@Override
	protected void dismissDialog(String strResult) {
		// Exceptions while dismissing are logged and swallowed so the callback still completes.
		try {
			holder.callback.parent.progressDialog.dismiss(strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

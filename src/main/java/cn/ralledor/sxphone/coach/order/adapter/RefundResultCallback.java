/*
 * Receives the outcome of the refund-fail request started by RefundClickListener. It reaches the
 * ticket list, its adapter, the failure dialog and the progress dialog through the listener's
 * holder chain. Success and failure results both end by dismissing the failure dialog.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

class RefundResultCallback extends ResultHandler {
	
	final RefundClickListener listener;

	RefundResultCallback(RefundClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void handleSuccessMessage(Object result) {
		// The result must be a String; otherwise the cast throws ClassCastException.
		String refundResult = (String) result;
		handleRefundResult(refundResult);
	}

	protected void handleRefundResult(String refundResult) {
		// Only the exact text true counts as success. Null or any other value just closes the
		// dialog.
		if ("true".equals(refundResult)) {
			// Every ticket with the same id is updated, not only the first match, and
			// notifyDataSetChanged afterwards redraws the rows with the new state.
			for (int i = 0; i < listener.holder.parent.adapter.tickets.size(); i++) {
				if (((Ticket) listener.holder.parent.adapter.tickets.get(i)).getId().equals(listener.holder.ticket.getId())) {
					((Ticket) listener.holder.parent.adapter.tickets.get(i)).setIscanrefund(false);
					((Ticket) listener.holder.parent.adapter.tickets.get(i)).setStateval("退票中");
				}
			}
			listener.holder.failDialog.dismiss();// 关闭
			listener.holder.parent.adapter.notifyDataSetChanged();
			CoachAppState.isLocationEnabled = false;
		} else {
			listener.holder.failDialog.dismiss();// 关闭
		}

	}

	@Override
	protected void handleFailMessage(String err_info) {
		MyApplication.showToast(err_info);
		listener.holder.failDialog.dismiss();
	}

	@Override
	protected void showDialog(String err_info) {
		listener.holder.parent.progressDialog.show(err_info);
	}

	@Override
	protected void dismissDialog(String strResult) {
		try {
			listener.holder.parent.progressDialog.dismiss(strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

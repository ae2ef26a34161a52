/*
 * Click handler whose only job is dismissing the failure dialog held by the RefundCallback it was
 * given.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	
	final RefundCallback holder;

	CancelClickListener(RefundCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.failDialog.dismiss();
	}
}

/*
 * Click handler that first calls c() on the activity's tipDialogPay and then calls the activity's
 * gotoMybus365, in that order.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.view.View;

class DrawLottryMybusClickListener implements View.OnClickListener {
	final DrawLottryActivity activity;

	DrawLottryMybusClickListener(DrawLottryActivity drawLottryActivity) {
		activity = drawLottryActivity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialogPay.c();
		activity. gotoMybus365();// 跳转
	}
}

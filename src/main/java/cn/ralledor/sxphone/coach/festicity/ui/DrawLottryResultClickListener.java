/*
 * Click handler that calls c() on tipDialogPay, then hands result code 101 with the activity's
 * intent back to the caller and closes the screen.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.view.View;

class DrawLottryResultClickListener implements View.OnClickListener {
	final DrawLottryActivity activity;

	DrawLottryResultClickListener(DrawLottryActivity drawLottryActivity) {
		activity = drawLottryActivity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialogPay.c();
		// setResult must run before finish so that the calling screen receives code 101 and the
		// intent.
		activity.setResult(101, activity.intent);
		activity.finish();
	}
}

/*
 * Click handler for another choice in the same type popup on UpdateRiderActivity. It closes the
 * popup, copies the chosen label into the certificate field and sets the activity's type code to
 * "6".
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.sxphone.coach.common.CoachAppState;

class PassportSelectListener implements View.OnClickListener {

	private final UpdateRiderActivity activity;
	
	private final PopupWindow window;
	
	private final TextView typeView;

	PassportSelectListener(UpdateRiderActivity activity, PopupWindow window, TextView typeView) {
		this.activity = activity;
		this.window = window;
		this.typeView = typeView;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();

		String text = typeView.getText().toString();

		// The card number is cleared only when the label actually changes, so picking the same
		// type again keeps what was typed.
		if (!activity.tv_certificate.getText().toString().equals(text)) {
			activity.et_card_num.setText(null);
		}

		// The code is set on every click, even when the label is unchanged.
		activity.currentType = "6";
		activity.tv_certificate.setText(text);
		// The premium view is refreshed only when opened from OrderActivity and insuranceMode is "1".
		if ("OrderActivity".equals(activity.from)&&"1".equals(CoachAppState.insuranceMode)) {
			activity.updatePremiumView();
		}
	}
	
}

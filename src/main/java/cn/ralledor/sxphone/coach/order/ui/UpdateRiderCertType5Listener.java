/*
 * Click handler for one certificate-type choice on UpdateRiderActivity. It closes the popup, shows
 * the chosen text in tv_certificate, and records type code "5" in currentType.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.sxphone.coach.common.CoachAppState;

class UpdateRiderCertType5Listener implements View.OnClickListener {
    final UpdateRiderActivity activity;
    final PopupWindow popupWindow;
    final TextView certificateView;

    UpdateRiderCertType5Listener(UpdateRiderActivity activity, PopupWindow popupWindow, TextView certificateView) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.certificateView = certificateView;
    }

    public void onClick(View v) {
        popupWindow.dismiss();
        String selectedCertType = certificateView.getText().toString();
        // The card number is cleared only when the type actually changes. For example, picking the
        // type already shown keeps the number typed so far.
        if (!activity.tv_certificate.getText().toString().equals(selectedCertType)) {
            activity.et_card_num.setText(null);
        }
        activity.currentType = "5";
        // The label is set after the comparison above, so that comparison still sees the old type.
        activity.tv_certificate.setText(selectedCertType);
        // The premium view is refreshed only when opened from OrderActivity and insuranceMode is "1".
        if ("OrderActivity".equals(activity.from) && "1".equals(CoachAppState.insuranceMode)) {
            activity.updatePremiumView();
        }
    }
}

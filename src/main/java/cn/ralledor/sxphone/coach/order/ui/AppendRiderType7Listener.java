/*
 * Click handler for one entry in the certificate-type popup. It passes the entry's text and the
 * popup to selectCertificate, then records type code "7".
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class AppendRiderType7Listener implements View.OnClickListener {
    final AppendRiderActivity activity;
    final TextView textView;
    final PopupWindow popupWindow;

    AppendRiderType7Listener(AppendRiderActivity activity, TextView textView, PopupWindow popupWindow) {
        this.activity = activity;
        this.textView = textView;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        String certTypeText = textView.getText().toString();
        activity.selectCertificate(popupWindow, certTypeText);
        // This is set after the call, so selectCertificate still sees the previous code.
        activity.currentType = "7";
    }
}

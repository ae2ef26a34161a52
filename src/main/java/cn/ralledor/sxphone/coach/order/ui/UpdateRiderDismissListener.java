/*
 * When the popup closes, puts the activity window back to full opacity by setting alpha 1 in its
 * shared window attributes.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.widget.PopupWindow;

class UpdateRiderDismissListener implements PopupWindow.OnDismissListener {
    final UpdateRiderActivity activity;

    UpdateRiderDismissListener(UpdateRiderActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.attributes.alpha = 1f;
        // The window changes only once the attributes are written back here.
        activity.getWindow().setAttributes(activity.attributes);
    }
}

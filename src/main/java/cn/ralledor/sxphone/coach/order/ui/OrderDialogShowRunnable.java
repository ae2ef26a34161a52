/*
 * Runnable that sets the dialog window's dimAmount to 0.5, dimming the content behind it to half
 * strength, then makes the optional view visible.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class OrderDialogShowRunnable implements Runnable {
    final OrderActivity activity;

    final Dialog dialog;

    final View view;

    OrderDialogShowRunnable(OrderActivity activity, Dialog dialog, View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    public void run() {
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        // The dim is applied only when the edited attributes are written back to the window.
        window.setAttributes(layoutParams);
        // view may be null, and then only the dim is applied.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Replaces whatever toast MessageUtil last showed with a new short toast, so rapid calls leave
 * only the latest text on screen.
 */
package cn.ralledor.sxphone.app.tool;

import android.app.Activity;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Cancels a still-visible earlier toast before the new one is made.
        if (MessageUtil.toast != null) {
            MessageUtil.toast.cancel();
            MessageUtil.toast = null;
        }
        MessageUtil.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        MessageUtil.toast.show();

    }
}

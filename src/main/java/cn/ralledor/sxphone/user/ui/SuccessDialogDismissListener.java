/*
 * Closes the success dialog and finishes the activity, but only while the dialog exists and is
 * showing; otherwise a click does nothing and the activity stays open.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

/**
 * 成功提示框的监听器
 */
class SuccessDialogDismissListener implements View.OnClickListener {
    final UserSuggestActivity activity;

    SuccessDialogDismissListener(UserSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.successDialog != null && activity.successDialog.isShowing()) {
            activity.successDialog.dismiss();
            activity.finish();
        }
    }
}

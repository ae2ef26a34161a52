/*
 * Closes the confirm dialog for deleting a frequent rider without sending the delete, so the list
 * and the selected rider stay as they were.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

/**
 * 取消删除常用乘车人的监听
 */
class TipDialogDismissListener implements View.OnClickListener {

    final RiderManagerActivity activity;

    TipDialogDismissListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}

/*
 * Receives the outcome of the LotteryServer.drawLottery call started by
 * WXEntryActivity.fetchCoupon. Success data is treated as a String, logged and passed to
 * SuccessSharedActivity under the extra coupon, and the share activity is finished. Failure shows
 * the message as a toast and calls titleRightonClick(btn_right). Progress display goes through the
 * activity's progressDialog.
 */
package cn.ralledor.sxphone.wxapi;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.festicity.ui.SuccessSharedActivity;

class ShareResultHandler extends ResultHandler {
    final WXEntryActivity activity;

    ShareResultHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Object success) {
        // A success object that is not a String fails this cast with ClassCastException.
        showSuccessPage((String) success);
    }

    @Override
    protected void showProgress(String msg) {
        activity.progressDialog.showLoading(msg);
    }

    @Override
    protected void dismissProgress(String cancel) {
        // Only dismissal is null-checked; showProgress expects progressDialog to have been created
        // in the share branch of onCreateFinish.
        if (activity.progressDialog != null) {
            try {
                activity.progressDialog.dismissLoading(cancel);
            } catch (Exception e) {
                e.printStackTrace();
                activity.titleRightonClick(activity.btn_right);
            }
        }
    }

    @Override
    protected void handleOtherMessage(Message msg) {

    }

    protected void showSuccessPage(String data) {
        Logger.info("WXEntryActivity", "handleSuccessMessage:" + data);
        Intent intent = new Intent(activity, SuccessSharedActivity.class);
        intent.putExtra("coupon", data);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void handleFailure(String msg) {
        MyApplication.showToast(msg);
        activity.titleRightonClick(activity.btn_right);
    }
}

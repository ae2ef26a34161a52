/*
 * Handles the reply to submitting user feedback. It shows and dismisses the activity's progress
 * dialog around the request, opens the success dialog when the server accepts, and otherwise
 * toasts the error text.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;

class SuggestCallback extends ResultHandler {
    final UserSuggestActivity activity;

    SuggestCallback(UserSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object object) {
        // The payload is cast to String, but onSubmitSuccess ignores the text and only shows the
        // dialog.
        String result = (String) object;
        onSubmitSuccess(result);
    }

    protected void onSubmitSuccess(String result) {
        activity.showSuccessDialog();
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void dismissProgress(String error) {
        // An exception thrown while dismissing is caught and printed so that it does not escape
        // the handler.
        try {
            activity.progressDialog.dismiss(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showProgress(String error) {
        activity.progressDialog.show(error);
    }

    @Override
    protected void onError(String error) {
        MyApplication.showToast(error);
    }
}

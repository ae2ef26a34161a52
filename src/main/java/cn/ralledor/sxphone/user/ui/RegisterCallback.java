/*
 * Reacts to the registration flow's events for RegisterActivity. It shows and dismisses the
 * progress dialog, runs a countdown on the get-code button, clears the code field when the code is
 * bad, and routes on the server's activation result. A loaded user starts the countdown and moves
 * the screen to the code-entry step. The countdown runs on message 100, which reposts itself every
 * second while activity.timeCount stays non-negative.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.festicity.ui.JiHuoPhoneActivity;
import cn.ralledor.sxphone.user.bean.JihuoResult;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.base.UserEventHandler;

import com.google.gson.Gson;

class RegisterCallback extends UserEventHandler {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess() {
        // Message 100 starts the countdown handled in onOtherMessage.
        sendEmptyMessage(100);
    }

    @Override
    protected void onWarning(String error) {
        // An exception thrown while dismissing is caught and printed so that it does not escape
        // the handler.
        try {
            activity.mProgressDialog.dismiss(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError() {
        // Re-enables the button with its original text so that a code can be requested again.
        activity.btn_get_code.setEnabled(true);
        activity.btn_get_code.setClickable(true);
        activity.btn_get_code.setText(activity.getString(R.string.register_get_check_code));
    }

    @Override
    protected void onOtherMessage(Message msg) {
        if(msg.what == 100) {
            // With timeCount 2, the button shows 2, 1 and 0 one second apart; at -1 it is
            // re-enabled with its original text. Each tick schedules the next one before
            // decrementing.
            if(activity.timeCount < 0) {
                activity.btn_get_code.setEnabled(true);
                activity.btn_get_code.setClickable(true);
                activity.btn_get_code.setText(activity.getString(R.string.register_get_check_code));
            } else {
                activity.btn_get_code.setTextColor(Color.WHITE);
                activity.btn_get_code.setText(String.format(activity.getString(R.string.register_resend_mobile_code), activity.timeCount));
                sendEmptyMessageDelayed(100, 1000);
                activity.timeCount--;
            }
        }
    }

    @Override
    protected void onNotice(String error) {
        activity.mProgressDialog.show(error);
    }

    @Override
    protected void onMessage(String t) {
        // The reply is parsed as a JihuoResult, and its isopen flag decides whether the activation
        // screen comes first.
        final JihuoResult result = new Gson().fromJson(t, JihuoResult.class);
        boolean isJihuo = result.isIsopen();
        if(isJihuo) {// 是否需要激活普通电话
            Intent intent = new Intent();
            intent.setClass(activity, JiHuoPhoneActivity.class);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("password", activity.password);
            intent.putExtra("result", result);
            // The activation screen is opened for a result with request code 100, and it receives
            // the phone, the password and the parsed result.
            activity.startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", activity.phone);
            intent.putExtra("password", activity.password);
            intent.putExtra("goto", "HomeGroupActivity");
            // Without activation, result code 1 is returned to the caller with the phone, the
            // password and a "goto" extra, and the screen closes.
            activity.setResult(1, intent);
            activity.finish();
        }
    }

    @Override
    protected void onCompleted() {
        // onCompleted is treated as an expired or wrong code: the input is cleared and a toast
        // says so.
        activity.et_check_code.setText("");
        MyApplication.showToast("校验码过期或错误!");
    }

    @Override
    protected void onFailure() {
    }

    @Override
    protected void onUserLoaded(VipUser user) {
        // A null user still starts the countdown and shows the code step; in that case userId and
        // vipUser are left unchanged.
        if(user != null) {
            activity.userId = user.getUserid();
            activity.vipUser = user;
        }
        activity.startCountDown();
        activity.showCodeInputStep();
    }
}

/*
 * LoginCallback for ModifyPhoneActivity's get-code step, in which only three hooks act. onStart
 * resets the get-code button. onResetPassword disables the button, sets timeCount to 180 and
 * starts a CodeCountDownTimer, which rewrites the button with the remaining seconds each tick and
 * re-enables it when done. onUnknownMessage only disables the button, and every other hook is
 * empty.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.user.bean.ResetPasswordUse;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.LoginCallback;

class ModifyPhoneCodeCallback extends LoginCallback {

    ModifyPhoneCodeCallback(final ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onStart() {
        // 初始化获取验证码按钮
        activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
        activity.btn_get_code.setEnabled(true);
    }

    @Override
    protected void onFailure() {

    }

    @Override
    protected void onSubmitted(final String message) {
    }

    @Override
    protected void onCompleted() {
    }

    @Override
    protected void onError(final String message) {

    }

    @Override
    protected void onInfo(final String message) {
    }

    @Override
    protected void onWarning(final String message) {

    }

    @Override
    protected void onNotify(String message) {
    }

    @Override
    protected void onResult(String codeToken) {

    }

    @Override
    protected void onResetPassword(ResetPasswordUse passwordUse) {
        // 验证码已发送，开始倒计时
        activity.btn_get_code.setEnabled(false);
        activity.timeCount = 180;
        activity.btn_get_code.setText(String.format(
                activity.getString(R.string.reg_count_down),
                activity.timeCount));
        // timeCount * 1000 converts seconds to milliseconds: 180 gives 180000 ms with 1000 ms
        // ticks. The timer reaches back through this callback to the activity's button.
        activity.downTime = new CodeCountDownTimer(this, activity.timeCount * 1000, 1000);
        activity.downTime.start();
    }


    @Override
    protected void onUnknownMessage(final Message msg) {
        activity.btn_get_code.setEnabled(false);
    }

    @Override
    protected void onUserLoaded(VipUser user) {

    }

    final ModifyPhoneActivity activity;
}

/*
 * Drives a once-per-second countdown on the fragment's tv_domain_Password button by sending
 * message 100 to itself. onStart posts the first message. Each handled message shows the remaining
 * seconds from loginFragment.timeCount, schedules the next message a second later and decrements
 * the count. Once the count goes below zero the button is restored and no further message is sent.
 * timeCount lives on the fragment, so the fragment sets its starting value and this handler uses
 * it up.
 */
package cn.ralledor.sxphone.user.view;

import android.os.Message;
import android.text.Html;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.VerifyHandler;

class CountdownHandler extends VerifyHandler {
    final LoginFragment loginFragment;

    CountdownHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    protected void onStart() {
        sendEmptyMessage(100);
    }

    @Override
    protected void onStop() {
        // Puts the button back into its enabled, clickable state whatever timeCount holds.
        loginFragment.tv_domain_Password.setEnabled(true);
        loginFragment.tv_domain_Password.setClickable(true);
        loginFragment.tv_domain_Password.setBackgroundResource(R.drawable.btn_login_b);
        loginFragment.tv_domain_Password.setText("获取验证码");
    }

    @Override
    protected void onMessage(Message msg) {
        if (msg.what == 100) {
            // Reached on the tick after timeCount has passed zero, and no further message is sent,
            // which ends the loop. Starting from 2, the button reads 002, 001 and 000, and is
            // restored on the fourth tick.
            if (loginFragment.timeCount < 0) {
                loginFragment.tv_domain_Password.setEnabled(true);
                loginFragment.tv_domain_Password.setClickable(true);
                loginFragment.tv_domain_Password
                        .setBackgroundResource(R.drawable.btn_login_b);
                loginFragment.tv_domain_Password.setText("获取验证码");
            } else {
                // Pads the number to three digits: 45 shows as 045, 7 as 007 and 120 as 120.
                if (loginFragment.timeCount < 100 && loginFragment.timeCount >= 10) {
                    loginFragment.tv_domain_Password.setText(Html
                            .fromHtml(String
                                    .format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
                                            "0" + loginFragment.timeCount)));
                } else if (loginFragment.timeCount < 10) {
                    loginFragment.tv_domain_Password.setText(Html
                            .fromHtml(String
                                    .format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
                                            "00" + loginFragment.timeCount)));
                } else {
                    loginFragment.tv_domain_Password.setText(Html
                            .fromHtml(String
                                    .format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>",
                                            loginFragment.timeCount + "")));
                }
                sendEmptyMessageDelayed(100, 1000);
                loginFragment.timeCount--;
            }
        }
    }

    @Override
    protected void onSuccess(String data) {
    }

    @Override
    protected void onFailure(String msg) {
    }
}

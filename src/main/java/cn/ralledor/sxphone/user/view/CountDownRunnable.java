/*
 * A single run sends one message 100; any repetition depends on how it is scheduled.
 */
package cn.ralledor.sxphone.user.view;

/**
 * 验证码倒计时: 发一次计时消息给 dHandler
 */
class CountDownRunnable implements Runnable {
    final LoginFragment loginFragment;

    CountDownRunnable(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void run() {
        loginFragment.dHandler.sendEmptyMessage(100);
    }
}

/*
 * Wraps loginFragment.requestWeixinToken in a Runnable so it runs on whichever thread executes it.
 */
package cn.ralledor.sxphone.user.view;

class LoginRunnable implements Runnable {
    final LoginFragment loginFragment;

    LoginRunnable(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void run() {
        loginFragment.requestWeixinToken();
    }
}

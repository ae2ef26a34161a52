/*
 * Routes clicks on the login fragment's views by view id. The name field, the password field and
 * the forget-password link move focus through loginFragment.requestEditFocus, and btn_right opens
 * RegisterActivity. Ids not listed are ignored.
 */
package cn.ralledor.sxphone.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.user.ui.RegisterActivity;

class LoginClickListener implements View.OnClickListener{
    final LoginFragment loginFragment;

    LoginClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_name:
                // Only this case also toggles the soft keyboard, with HIDE_IMPLICIT_ONLY as the
                // hide flag.
                loginFragment.requestEditFocus(loginFragment.et_name);
                ((InputMethodManager) loginFragment.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.et_password:
                loginFragment.requestEditFocus(loginFragment.et_password);
                break;
            case R.id.tv_login_forgetpassword:
                loginFragment.requestEditFocus(loginFragment.et_password);
                break;
            case R.id.btn_right:
                Intent intent = new Intent(loginFragment.activity,
                        RegisterActivity.class);
                // Started from the fragment rather than the activity, so the result for request
                // code 1 comes back to the fragment's onActivityResult.
                loginFragment.startActivityForResult(intent, 1);
                break;
        }
    }
}

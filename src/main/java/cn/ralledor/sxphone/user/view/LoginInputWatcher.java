/*
 * Reacts to text edits on the login form. It shows the clear icon while the name field has
 * non-blank text. It also dims the login control to half opacity until every required field is
 * non-blank after trimming. The fields are read straight from loginFragment rather than from the
 * Editable passed in, so the outcome is the same whichever field changed.
 */
package cn.ralledor.sxphone.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.ralledor.sxphone.app.util.StringUtils;

/*重写文本变化事件处理*/
class LoginInputWatcher implements TextWatcher{
    final LoginFragment loginFragment;

    LoginInputWatcher(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty because of trim.
        String phone = loginFragment.et_name.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(phone)) {
            loginFragment.img_clear.setVisibility(View.GONE);
        } else {
            loginFragment.img_clear.setVisibility(View.VISIBLE);
        }
        // When isimagecode is set, the image code also counts as required. For example, with name
        // and password filled but the image code blank, alpha is 0.5.
        if (loginFragment.isimagecode) {
            if (StringUtils
                    .isEmptyOrNull(loginFragment.et_name.getText().toString().trim())
                    || StringUtils.isEmptyOrNull(loginFragment.et_imageCode.getText()
                    .toString().trim())
                    || StringUtils.isEmptyOrNull(loginFragment.et_password.getText()
                    .toString().trim())) {
                loginFragment.setLoginAlpha(0.5f);
            } else {
                loginFragment.setLoginAlpha(1f);
            }
        } else {
            if (StringUtils.isEmptyOrNull(loginFragment.et_name.getText().toString()
                    .trim())
                    || StringUtils.isEmptyOrNull(loginFragment.et_password.getText()
                    .toString().trim())) {
                loginFragment.setLoginAlpha(0.5f);
            } else {
                loginFragment.setLoginAlpha(1f);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}

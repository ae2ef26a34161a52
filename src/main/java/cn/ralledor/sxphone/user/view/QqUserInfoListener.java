/*
 * Receives the QQ profile that QqLoginListener requested and maps its gender text to a numeric
 * code. It then calls loginServer.thirdPartyLogin with the stored qqopenid, the gender and the
 * nickname, reporting to the fragment's handler. Errors are shown in a dialog and cancellation as
 * a toast.
 */
package cn.ralledor.sxphone.user.view;

import android.text.TextUtils;

import cn.ralledor.sxphone.app.tool.MessageUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener{
    final LoginFragment loginFragment;

    QqUserInfoListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onCancel() {
        MessageUtil.logAndToast(loginFragment.activity, "onCancel");
    }

    @Override
    public void onComplete(Object arg0) {
        JSONObject response = (JSONObject) arg0;
        try {
            String nickname = (String) response.get("nickname");
            String gender = (String) response.get("gender");
            // Empty or null gender becomes -1, 男 becomes 1 and 女 becomes 0. Any other value is
            // passed on unchanged.
            if (TextUtils.isEmpty(gender)) {
                gender = "-1";
            } else if ("男".equals(gender)) {
                gender = "1";
            } else if ("女".equals(gender)) {
                gender = "0";
            }
            loginFragment.loginServer.thirdPartyLogin(loginFragment.qqopenid, gender, nickname, loginFragment.handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError arg0) {
        MessageUtil.showDialog(loginFragment.activity, "errorMsg:" + arg0.errorMessage + "errorDetail:" + arg0.errorDetail, "onError");
    }
}

/*
 * Handles the QQ SDK login result. On completion it stores the returned openid on the fragment and
 * then requests the user's profile, whose answer QqUserInfoListener turns into a server login.
 * Cancelling shows a toast, and errors are ignored.
 */
package cn.ralledor.sxphone.user.view;

import cn.ralledor.sxphone.app.tool.MessageUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/*QQ登录监听*/
class QqLoginListener implements IUiListener{
    final LoginFragment loginFragment;
    QqLoginListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jobject = (JSONObject) response;
        try {
            loginFragment.qqopenid = (String) jobject.get("openid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when reading openid failed, in which case qqopenid keeps its earlier value.
        loginFragment.mInfo.getUserInfo(new QqUserInfoListener(loginFragment));//获取用户信息
    }

    @Override
    public void onCancel() {
        MessageUtil.logAndToast(loginFragment.activity, "取消第三方登录");
    }

    @Override
    public void onError(UiError errvalue) {
    }
}

/*
 * Parses the Weibo user JSON reply and maps its gender letter to a numeric code. It then calls
 * loginServer.thirdPartyLogin with the user id, the gender code and the screen name, reporting to
 * the fragment's handler. The error callback does nothing.
 */
package cn.ralledor.sxphone.user.view;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements com.sina.weibo.sdk.c.g {
    final LoginFragment loginFragment;

    WeiboUserInfoListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void a(String response) {
        // These start as null; a parse failure returns before thirdPartyLogin is reached.
        String name = null;
        String gender = null;
        String idstr = null;
        try {

            JSONObject obj = new JSONObject(response);// 将response转成json对象
            // 获得用户性别
            gender = obj.getString("gender");
            name = obj.getString("screen_name");
            // A missing key makes getString throw, so past the catch all three hold strings.
            idstr = obj.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Empty gender becomes -1, m becomes 1 and w becomes 0. Any other string is sent as it
        // came.
        if (TextUtils.isEmpty(gender)) {
            gender = "-1";
        } else if ("m".equals(gender)) {
            gender = "1";
        } else if ("w".equals(gender)) {
            gender = "0";
        }
        // Login is attempted only when parsing succeeded.
        loginFragment.loginServer.thirdPartyLogin(idstr + "", gender, name, loginFragment.handler);
    }


    @Override
    public void a(com.sina.weibo.sdk.b.c arg0) {
    }
}

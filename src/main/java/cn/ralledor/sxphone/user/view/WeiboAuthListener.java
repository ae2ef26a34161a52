/*
 * Handles the Weibo SDK auth callbacks. The Bundle variant builds an a_2 from the values. When
 * that object is non-null and its a() returns true, it stores b() parsed as a long in sinaOpenId
 * and asks WeiboUserApi.showUser for that id, with WeiboUserInfoListener receiving the reply. The
 * other two callbacks only log and toast.
 */
package cn.ralledor.sxphone.user.view;

import android.os.Bundle;
import android.util.Log;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.weibo.WeiboUserApi;

class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
    final LoginFragment loginFragment;

    WeiboAuthListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void a(Bundle values) {
        // 从 Bundle 中解析 Token
        com.sina.weibo.sdk.a.a_2 mAccessToken = com.sina.weibo.sdk.a.a_2.a(values);
        if (mAccessToken != null && mAccessToken.a()) {
            // Long.parseLong throws NumberFormatException when b() is not a decimal long, and
            // nothing here catches it.
            loginFragment.sinaOpenId = Long.parseLong(mAccessToken.b());
            WeiboUserApi mUserApi = new WeiboUserApi(mAccessToken);
            mUserApi.showUser(loginFragment.sinaOpenId, new WeiboUserInfoListener(loginFragment));

        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c arg0) {
        Log.v("mSystem", "微博客户端异常：" + arg0.getMessage());
        MyApplication.showToast("该手机未安装微博客户端");
    }

    @Override
    public void a() {
        MyApplication.showToast("取消授权");

    }
}

/*
 * Base for Weibo open API requests. requestWithToken logs "Argument error!" and returns when auth,
 * params or listener is null, or when the URL or HTTP method is null or empty. Otherwise it adds
 * the value of auth.c() to params as "access_token" and passes the request on to
 * com.sina.weibo.sdk.c.a_2.a.
 */
package cn.ralledor.sxphone.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.c.g;
import com.sina.weibo.sdk.c.h;

public abstract class BaseWeiboApi {
	private static final String TAG = "cn.ralledor.sxphone.f.a";
	protected com.sina.weibo.sdk.a.a_2 auth;

	public BaseWeiboApi(com.sina.weibo.sdk.a.a_2 auth) {
		this.auth = auth;
	}

	protected void requestWithToken(String strUrl, h params,
			String httpMethod, g listener) {
		if ((auth == null) || (TextUtils.isEmpty(strUrl))
				|| (params == null) || (TextUtils.isEmpty(httpMethod))
				|| (listener == null)) {
			// Nothing is sent and the listener is never called, so a caller passing bad arguments
			// gets no callback at all.
			com.sina.weibo.sdk.d.a_2.c(TAG, "Argument error!");
			return;
		}
		String token = auth.c();
		params.a("access_token", token);
		com.sina.weibo.sdk.c.a_2.a(strUrl, params,
				httpMethod, listener);
	}
}

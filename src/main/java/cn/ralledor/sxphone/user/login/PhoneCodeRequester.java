/*
 * Posts a single phonenum form field to the verify-code URL, and a QueryCallback built from this
 * requester and the handler processes the reply; the Future returned by execute is not kept.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhoneCodeRequester {

	/** 获取短信验证码 */
	public void requestPhoneCode(RequestExecutor httpClient, String phoneNum,
			final Handler listener) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phoneNum));
		httpClient.execute(1, ApiUrls.sendVerifyCodeUrl, params,
				new QueryCallback(this, listener));
	}

}

/*
 * Implements the login-screen account requests on top of FormRequest. Each request builds a form
 * of NameValuePair entries and hands it to the shared RequestExecutor along with one of this
 * package's StatusListener callbacks. Those callbacks call back into this service to parse the
 * reply and post numbered messages to the caller's Handler. Password login is a chain: the RSA key
 * request, then an encrypted login, then parseVipUser. WeChat sign-in chains the token request,
 * the profile request and the third-party login in the same way. Because every request shares the
 * one httpClient, cancel and isCancelled act on all of them at once.
 */
package cn.ralledor.sxphone.user.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.RsaUtil;
import cn.ralledor.sxphone.app.util.Base64Util;
import cn.ralledor.sxphone.app.util.DeviceUtil;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.user.base.FormRequest;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends FormRequest {

	/**
	 * Shared by every request and read directly by several callbacks, which drop a reply when its
	 * isCancelled reports true.
	 */
	RequestExecutor httpClient = new RequestExecutor();
	/**
	 * Overwritten only by registerWechatUser, registerWechatUserWithListener, checkUsername,
	 * checkPhoneNumber and requestRegister; the other requests do not store their Future here.
	 */
	Future<?> request;

	/**
	 * 获取微信的token
	 * 
	 * @param applicationContext
	 * @param appid
	 * @param secret
	 * @param code
	 * @param listener
	 */
	public void fetchWechatToken(Context applicationContext, String appid, String secret, String code, final LoginCallback listener) {
		// The four pairs form the OAuth2 code exchange, with grant_type fixed to
		// authorization_code.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appid", appid));
		list.add(new BasicNameValuePair("secret", secret));
		list.add(new BasicNameValuePair("code", code));
		list.add(new BasicNameValuePair("grant_type", "authorization_code"));
		postWechatToken(list, listener);
	}

	/**
	 * The token reply goes to WechatTokenCallback, which passes it to fetchWechatUserInfo unless
	 * the client was cancelled.
	 */
	protected void postWechatToken(ArrayList<NameValuePair> param, final Handler listener) {
		httpClient.execute(0, "https://api.weixin.qq.com/sns/oauth2/access_token", param, new WechatTokenCallback(this, listener));
	}

	/**
	 * 获取微信用户信息
	 */
	public void fetchWechatUserInfo(final Handler listener, String s) {
		// s is the raw token reply; if it is not JSON or lacks access_token or openid, no request
		// is sent and the caller gets sendSuccess and showServerError with empty text.
		try {
			JSONObject token = new JSONObject(s);
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("access_token", token.getString("access_token")));
			list.add(new BasicNameValuePair("openid", token.getString("openid")));
			httpClient.execute(0, "https://api.weixin.qq.com/sns/userinfo", list, new WechatUserInfoCallback(this, listener));
		} catch (JSONException e) {
			e.printStackTrace();
			sendSuccess(listener, "");
			showServerError(listener, "");
		}

	}
	
	/**
	 * 微信用户登录
	 */
	public void registerWechatUser(String qqopenid, String sex,
			String qqnickname, final Handler listener) {
		// The openid and nickname come from the WeChat profile; VipUserLoginCallback passes the
		// reply to parseVipUser.
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("openid", qqopenid));
		param.add(new BasicNameValuePair("", sex));
		param.add(new BasicNameValuePair("nickname", qqnickname));
		request = httpClient
				.execute(1, ApiUrls.qqLoginUrl, param, new VipUserLoginCallback(this, listener));
	}
	
	/**
	 * 第三方用户登录
	 */
	public void registerWechatUserWithListener(String qqopenid, String sex,
			String qqnickname, final LoginCallback listener) {
		// Same form as registerWechatUser, but posted to the sina login URL with
		// WechatRegisterCallback handling the reply.
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("openid", qqopenid));
		param.add(new BasicNameValuePair("", sex));
		param.add(new BasicNameValuePair("nickname", qqnickname));
		request = httpClient.execute(1, ApiUrls.sinaLoginUrl,
				param, new WechatRegisterCallback(this, listener));
	}

	/**
	 * QQ、微博登录
	 */
	public void thirdPartyLogin(String openid, String sex, String nickname, LoginCallback listener) {
		// Delegates straight to registerWechatUserWithListener, so every caller here uses the same
		// URL and callback.
		registerWechatUserWithListener(openid, sex, nickname, listener);
	}

	/**
	 * 解析登录返回的用户json
	 */
	public void parseVipUser(final Handler listener, String result) {
		// Every getString throws when its key is missing, so a reply lacking any field, such as an
		// error object, goes to handleLoginError. Only a complete user is saved through
		// loadLocalUser().saveUser and posted as what 3.
		try {
			JSONObject data = new JSONObject(result);
			VipUser user = new VipUser();
			user.setUserid(data.getString(""));
			user.setUsername(data.getString("username"));
			// An empty email is stored as null rather than as an empty string.
			if (TextUtils.isEmpty(data.getString("email")))
				user.setEmail(null);
			else
				user.setEmail(data.getString("email"));
			user.setPhonenum(data.getString("phonenum"));
			user.setSex(data.getString(""));
			user.setUsernickname(data.getString("usernickname"));
			user.setCardtype(data.getString("cardtype"));
			user.setRealname(data.getString("realname"));
			user.setIdnum(data.getString(""));
			user.setClienttoken(data.getString("clienttoken"));
			MyApplication.loadLocalUser().saveUser(user);
			// Obtain a message
			Message m = listener.obtainMessage();
			m.obj = user;
			m.what = 3;
			listener.sendMessage(m);
		} catch (JSONException e) {
			handleLoginError(result, listener);
		}

	}

	/**
	 * 验证用户是否存在
	 */
	public void checkUsername(String phoneNum, final LoginCallback listener) {
		// ismock is fixed at 0. ResetPasswordCallback handles the reply and posts a
		// ResetPasswordUse as what 5.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", phoneNum));
		params.add(new BasicNameValuePair("ismock", "0"));
		request = httpClient.execute(0, ApiUrls.sendCheckCodeUrl, params,
				new ResetPasswordCallback(this, listener));
	}

	/**
	 * 验证手机号码是否存在
	 * @param phoneNum
	 */
	public void checkPhoneNumber(String phoneNum, final LoginCallback listener) {
		// Posts to the same verify-code URL as PhoneCodeRequester. PhoneCodeCallback posts the
		// reply's message field as what 5.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phoneNum));
		request = httpClient.execute(1, ApiUrls.sendVerifyCodeUrl, params,
				new PhoneCodeCallback(this, listener));
	}

	/**
	 * Delegates to requestRegister, which starts the two-step encrypted login with the key
	 * request.
	 */
	public void login(String phoneNum, String password, String verifyCode,
			String clientInfo, final LoginCallback listener) {
		requestRegister(phoneNum, password, verifyCode, clientInfo, listener);
	}

	/**
	 * 请求登录：先获取RSA公钥，再加密密码后登录
	 */
	@Override
	protected void requestRegister(final String username,
			final String password, final String verifyCode,
			final String clientInfo, final Handler listener) {
		// No form is sent. The key reply and the captured credentials reach
		// EncryptedLoginCallback, which calls handleEncryptedLogin.
		request = httpClient.execute(0, ApiUrls.rsaKeyUrl, null,
				new EncryptedLoginCallback(this, listener, username, password, verifyCode, clientInfo));

	}

	/**
	 * 用公钥加密密码后发送登录请求
	 */
	final void handleEncryptedLogin(JSONObject json, String username,
			String password, String verifyCode, String clientInfo,
			Handler listener) throws JSONException {
		// module and empoent must both be present. Otherwise the JSONException propagates to
		// EncryptedLoginCallback, which then reads the reply as an error array.
		String module = json.getString("module");
		String empoent = json.getString("empoent");
		try {
			// The password bytes, in the platform default charset, are RSA-encrypted with the key
			// built from module and empoent, then Base64 encoded and URL-encoded as UTF-8. Any
			// failure in this chain, including an empty result, is reported below through
			// sendSuccess and showServerError.
			String encrypted = URLEncoder.encode(Base64Util.encode(RsaUtil.encrypt(RsaUtil.getPublicKey(module,
					empoent), password.getBytes())), "UTF-8");
			if (TextUtils.isEmpty(encrypted)) {
				throw new Exception("\u5bc6\u7801\u52a0\u5bc6\u51fa\u73b0\u95ee\u9898");
			}
			// A cancel made while the key request was in flight stops the login here, after
			// encryption but before anything is sent.
			if (!httpClient.isCancelled()) {
				sendLogin(username, encrypted, verifyCode, clientInfo, listener);
			}
		} catch (Exception e) {
			sendSuccess(listener, "");
			showServerError(listener, "");
			e.printStackTrace();
		}
	}

	private void sendLogin(String username, String password, String verifyCode,
			String clientInfo, Handler listener) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// The username, verify code, client info and device id are sent in every mode; only the
		// field that carries the encrypted value changes.
		list.add(new BasicNameValuePair("user.username", username));
		list.add(new BasicNameValuePair("user.verifycode", verifyCode));
		list.add(new BasicNameValuePair("clientinfo", clientInfo));
		list.add(new BasicNameValuePair("user.uuid", DeviceUtil.getDeviceId(MyApplication.getInstance())));
		// CoachAppState.autoRefresh picks the endpoint. True sends the encrypted value as
		// user.password to loginUrl; false sends it as user.dynamiccode to baseUrl plus
		// user/dynamiclogin.
		String url;
		// 密码登录或动态码登录
		if (CoachAppState.autoRefresh) {
			list.add(new BasicNameValuePair("user.password", password));
			url = ApiUrls.loginUrl;
		} else {
			list.add(new BasicNameValuePair("user.dynamiccode", password));
			url = ApiUrls.baseUrl + "user/dynamiclogin";
		}
		// LoginCodeCallback receives the reply and passes it to parseVipUser.
		httpClient.execute(1, url, list, new LoginCodeCallback(this, listener));
	}

	/**
	 * Delegates to requestLogin, which sends the check code to the server.
	 */
	public void verifyCheckCodeWithListener(String username, String checkcode,
			final LoginCallback listener) {
		requestLogin(username, checkcode, listener);
	}
	/**
	 * 登录错误响应处理
	 * 
	 * @param response
	 * @param listener
	 */
	private void handleLoginError(String response, Handler listener) {
		// Accepts two reply shapes: an object holding an error array and an optional user object,
		// or a bare array. Only the first entry of either array is read. The finally block always
		// shows the message as a toast and posts to the handler, even when both parses fail and
		// the message is empty.
		String message = "";
		String id = "";
		String key = "";
		try {
			JSONObject error = null;
			try {
				error = new JSONObject(response);
				// If building the object, reading the error array or reading the user object
				// throws, the whole reply is parsed again as a bare array.
				JSONArray result = error.getJSONArray("error");
				if (result.length() > 0) {
					for (int i = 0; i < 1; ++i) {
						JSONObject json = result.getJSONObject(i);
						key = json.getString("key");
						message = json.getString("message");
					}
				}
				JSONObject user = error.optJSONObject("user");
				if (user != null) {
					id = user.getString("");
					user.getString("username");
				}
			} catch (Exception e) {
				try {
					JSONArray array = new JSONArray(response);
					if (array.length() > 0) {
						for (int i = 0; i < 1; ++i) {
							JSONObject json = array.getJSONObject(i);
							message = json.getString("message");
							key = json.getString("key");
						}
					}
				} catch (Exception ex) {
					message = "";
					ex.printStackTrace();
				}
			}
		} finally {
			MyApplication.showToast(message);
			// A message equal to this fixed text is posted as what 4, carrying the user id. Any
			// other message, including an empty one, is posted as what 7 with the error key.
			if ("\u7528\u6237\u6ca1\u6709\u6fc0\u6d3b".equals(message)) {
				Message m = listener.obtainMessage();
				m.obj = id;
				m.what = 4;
				listener.sendMessage(m);
			} else {
				Message m = listener.obtainMessage();
				m.obj = key;
				m.what = 7;
				listener.sendMessage(m);
			}
		}

	}

	/**
	 * 校验验证码
	 * 
	 * @param username
	 * @param checkcode
	 * @param listener
	 */
	@Override
	protected void requestLogin(final String username, final String checkcode,
			final Handler listener) {
		// The empty if branch leaves only the else, so a handler that is not a LoginCallback
		// throws RuntimeException before any request is sent.
		if (listener instanceof LoginCallback) {
		} else {
			throw new RuntimeException("handler must instanceof LoginHandler");
		}
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("checkcode", checkcode));
		// CheckCodeCallback handles the reply, posting what 10 when success is "true" or passing
		// non-object text to handleArrayResult with code 11.
		list.add(new BasicNameValuePair("ismock", "0"));
		httpClient.execute(0, ApiUrls.checkUsernameUrl, list,
				new CheckCodeCallback(this, listener));

	}

	/**
	 * 修改密码
	 * 
	 * @param username
	 * @param password
	 * @param confirmpassword
	 * @param id
	 *            用户id
	 * @param listener
	 */
	public void resetPasswordWithListener(String username, String password,
			String confirmpassword, String id, final LoginCallback listener) {
		// Delegates to requestRegisterWithActivation, which posts the password change.
		requestRegisterWithActivation(username, password, confirmpassword, id,
				listener);
	}

	@Override
	protected void requestRegisterWithActivation(final String username,
			final String password, final String confirmpassword,
			final String id, final Handler listener) {
		// Same precondition as requestLogin: the handler must be a LoginCallback, or
		// RuntimeException is thrown before the form is built.
		if (listener instanceof LoginCallback) {
		} else {
			throw new RuntimeException("handler must instanceof LoginHandler");
		}
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("user.username", username));
		list.add(new BasicNameValuePair("user.newpassword", confirmpassword));
		list.add(new BasicNameValuePair("user.confirmpassword",
				confirmpassword));
		list.add(new BasicNameValuePair("user.id", id));
		// PasswordChangeCallback passes the reply to handleJsonResult with codes 8 and 9.
		httpClient.execute(1, ApiUrls.modifyPasswordUrl, list,
				new PasswordChangeCallback(this, listener));
	}

	/** 请求参数 */
	public void queryParameters(String code,
			final ResultHandler<ArrayList<HashMap<String, String>>> resultHandler) {
		// Both query methods post the same single code field. queryParameters goes through
		// submitForm and queryParametersRetry through submitFormAsync, which differ only in the
		// callback class.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", code));
		submitForm(params, resultHandler);
	}
	public void queryParametersRetry(String code,
			final ResultHandler<ArrayList<HashMap<String, String>>> resultHandler) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", code));
		submitFormAsync(params, resultHandler);
	}
	@Override
	protected void submitForm(final List<NameValuePair> param,
			final Handler listener) {
		// Both submit overrides post to serverUrl plus parameters/0, and each callback posts the
		// parsed list as what 3.
		httpClient.execute(0, ApiUrls.serverUrl + "parameters/0",
				param, new ParameterListCallback(this,listener));
	}

	/**
	 * Each array element needs code and paramvalue, which are stored under the keys code and
	 * value; remark defaults to an empty string. For example, [{"code":"a","paramvalue":"1"}]
	 * gives one map {code=a, value=1, remark=}.
	 */
	public ArrayList<HashMap<String, String>> parseParameters(String response)
			throws JSONException {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("code", obj.getString("code"));
				item.put("value", obj.getString("paramvalue"));
				if (obj.has("remark")) {
					item.put("remark", obj.getString("remark"));
				} else {
					item.put("remark", "");
				}
				result.add(item);
			}
		} catch (Exception e) {
			// When the first pass throws, the text is parsed again. A non-array reply, or an
			// element without key and message, throws JSONException to the caller, whose catch
			// hands the text to handleArrayResult. Otherwise the method returns the items
			// collected before the failure, which is an empty list if the first element failed.
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("key", json.getString("key"));
				map.put("message", json.getString("message"));
			}
		}
		return result;
	}

	/**
	 * 取消http请求
	 */
	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// Cancels the shared client, so later replies are dropped by every callback that tests
		// isCancelled.
		httpClient.cancel(mayInterruptIfRunning);
	}

	@Override
	protected void submitFormAsync(List<NameValuePair> param, Handler listener) {
		httpClient.execute(0, ApiUrls.serverUrl + "parameters/0",
				param, new SecondParameterListCallback(this, listener));
	}
}

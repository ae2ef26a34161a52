/*
 * Drives account registration over a RequestExecutor and reports progress to a UserEventHandler.
 * Registration takes two steps. First it fetches an RSA public key from rsaKeyUrl. Then a listener
 * encrypts the password with that key, Base64-encodes it and posts the form to registerUrl; the
 * reply is parsed into a VipUser and posted as code 3. The handler and executor are
 * package-visible so the listener classes can reach them. Each step that checks isCanceled stops
 * after cancel.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.tool.RsaUtil;
import cn.ralledor.sxphone.app.util.Base64Util;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.user.base.SimpleRequest;
import cn.ralledor.sxphone.user.base.UserEventHandler;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.security.PublicKey;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends SimpleRequest {
	/**
	 * Receives code 3 with the parsed user and code 4 after an error array; it is also passed to
	 * sendSuccess and sendFailure.
	 */
	UserEventHandler handler;
	/**
	 * One executor per instance, shared by every call here and by queryUser, so its cancel state
	 * covers all of them.
	 */
	RequestExecutor httpClient;

	public RegisterRequest(UserEventHandler handler) {
		this.handler = handler;
		RequestExecutor executor = new RequestExecutor();
		this.httpClient = executor;
	}

	/**
	 * Fetches the key with no parameters; RegisterCallback then calls decryptAndRegister with
	 * these credentials. The handle returned by execute is kept in task.
	 */
	public void registerWithKey(String username, String password, String clientInfo) {
		String url = ApiUrls.rsaKeyUrl;
		this.task = this.httpClient.execute(0, url, null, new RegisterCallback(this, username, password,
				clientInfo));
	}

	/**
	 * Same key fetch as registerWithKey, but the response goes to DecryptRegisterListener together
	 * with activeCheck for the later form.
	 */
	public void registerWithActivation(String username, String password, String activeCheck,
			String clientInfo) {
		String url = ApiUrls.rsaKeyUrl;
		this.task = this.httpClient.execute(0, url, null, new DecryptRegisterListener(this, username, password,
				activeCheck, clientInfo));
	}

	/**
	 * Posts userid, username and verifycode to activatePhoneUrl; here the handle returned by
	 * execute is not kept in task.
	 */
	public void submitVerifyCode(String userId, String username, String verifyCode) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userid", userId));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("verifycode", verifyCode));
		String url = ApiUrls.activatePhoneUrl;
		this.httpClient.execute(1, url, params, new SubmitVerifyListener(this));
	}

	/**
	 * Hands this request's executor and handler to a new PhoneCodeRequester, so the query shares
	 * them.
	 */
	public void queryUser(String phoneNumber) {
		PhoneCodeRequester requester = new PhoneCodeRequester();
		RequestExecutor executor = this.httpClient;
		UserEventHandler eventHandler = this.handler;
		requester.requestPhoneCode(executor, phoneNumber, eventHandler);
	}

	/**
	 * A JSON object with a non-empty module leads to postRegister with the Base64 ciphertext. A
	 * body that is not a JSON object, or one that lacks module or empoent, throws JSONException
	 * and goes to handleErrorResponse. An empty response, an empty module or an encryption
	 * exception falls through to finishRequest.
	 */
	final void decryptAndRegister(String username, String password, String clientInfo, String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				// the response carries the RSA public key as modulus and exponent
				JSONObject json = new JSONObject(response);
				String modulus = json.getString("module");
				String exponent = json.getString("empoent");
				if (!TextUtils.isEmpty(modulus)) {
					try {
						PublicKey key = RsaUtil.getPublicKey(modulus, exponent);
						// getBytes uses the platform default charset to turn the password into the
						// bytes that are encrypted.
						String encrypted = Base64Util.encode(RsaUtil.encrypt(key, password.getBytes()));
						// Passes whenever key is non-null, whatever encrypted holds.
						if (!TextUtils.isEmpty(encrypted) || key != null) {
							postRegister(username, encrypted, clientInfo);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				handleErrorResponse(response);
				return;
			}
		}
		finishRequest();
	}

	/**
	 * Mirrors decryptAndRegister with the same response cases, but carries activeCheck through to
	 * postRegisterWithActivation.
	 */
	final void encryptAndRegisterWithActivation(final String username, final String password,
			final String activeCheck, final String clientInfo, final String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				// the response carries the RSA public key as modulus and exponent
				JSONObject json = new JSONObject(response);
				String modulus = json.getString("module");
				String exponent = json.getString("empoent");
				if (!TextUtils.isEmpty(modulus)) {
					try {
						PublicKey key = RsaUtil.getPublicKey(modulus, exponent);
						String encrypted = Base64Util.encode(RsaUtil.encrypt(key, password.getBytes()));
						if (!TextUtils.isEmpty(encrypted) || key != null) {
							postRegisterWithActivation(username, encrypted, activeCheck, clientInfo);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				handleErrorResponse(response);
				return;
			}
		}
		finishRequest();
	}

	/**
	 * Handles a register reply: a user object is posted as code 3, and any other body is read as
	 * an error array and toasted; sendSuccess runs in both cases.
	 */
	final void handleRegisterResponse(String response) {
		try {
			parseUser(response);
		} catch (JSONException e) {
			showErrorMessages(response);
		}
		sendSuccess(this.handler, "");
	}

	/**
	 * Keeps the message of the last entry that has one. For example,
	 * [{message:"a"},{key:"b"},{message:"c"}] toasts c. A body that is not an array toasts an
	 * empty string, and no toast appears once the executor is canceled.
	 */
	private void showErrorMessages(String response) {
		String message = "";
		try {
			JSONArray errors = new JSONArray(response);
			for (int i = 0; i < errors.length(); i++) {
				try {
					message = errors.getJSONObject(i).getString("message");
				} catch (Exception e) {
					// entries without a message are skipped
				}
			}
		} catch (Exception e) {
			// not an error array; an empty message is shown
		}
		if (!this.httpClient.isCanceled()) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * The first four reads only make an absent field throw JSONException, which sends the caller
	 * to showErrorMessages; only the last value read is kept, as the user id.
	 */
	private void parseUser(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		json.getString("username");
		json.getString("email");
		json.getString("phonenum");
		String userId = json.getString("");
		VipUser user = new VipUser();

		// obtainMessage takes a pooled Message already targeted at this handler; code 3 routes it
		// to onUserLoaded.
		Message message = this.handler.obtainMessage();
		user.setUserid(userId);
		user.setActivecheck(null);
		message.obj = user;
		message.what = 3;
		this.handler.sendMessage(message);
	}

	/**
	 * password is already the Base64 RSA ciphertext and is sent as both password and confirmation;
	 * username also fills the phone number field.
	 */
	private void postRegister(String username, String password, String clientInfo) {
		// Returns without posting anything once the executor is canceled, so the handler gets no
		// further event.
		if (this.httpClient.isCanceled())
			return;
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user.username", username));
		params.add(new BasicNameValuePair("user.password", password));
		params.add(new BasicNameValuePair("user.confirmpassword", password));
		params.add(new BasicNameValuePair("user.phonenum", username));
		params.add(new BasicNameValuePair("clientinfo", clientInfo));
		params.add(new BasicNameValuePair("user.realname", ""));
		String url = ApiUrls.registerUrl;
		this.httpClient.execute(1, url, params, new PostRegisterListener(this));
	}

	/**
	 * Builds the same form as postRegister plus user.activecheck, with realname set to default
	 * instead of empty.
	 */
	private void postRegisterWithActivation(String username, String password, String activeCheck,
			String clientInfo) {
		if (this.httpClient.isCanceled())
			return;
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user.username", username));
		params.add(new BasicNameValuePair("user.password", password));
		params.add(new BasicNameValuePair("user.confirmpassword", password));
		params.add(new BasicNameValuePair("user.phonenum", username));
		params.add(new BasicNameValuePair("user.activecheck", activeCheck));
		params.add(new BasicNameValuePair("clientinfo", clientInfo));
		params.add(new BasicNameValuePair("user.realname", "default"));
		String url = ApiUrls.registerUrl;
		this.httpClient.execute(1, url, params, new PostRegisterListener(this));
	}

	@Override
	public void cancel(boolean flag) {
		this.httpClient.cancel(flag);
	}

	/**
	 * Reached when the key response is not a usable JSON object. It calls sendSuccess first, then
	 * toasts the message of the first error entry and posts code 4, which UserEventHandler routes
	 * to onError.
	 */
	private void handleErrorResponse(String response) {
		String message = "";
		sendSuccess(this.handler, "");
		try {
			JSONArray errors = new JSONArray(response);
			// Only index 0 is read; an empty array or a non-array body throws here and leaves the
			// message empty.
			for (int i = 0; i < 1; i++)
				message = errors.getJSONObject(i).getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApplication.showToast(message);
		this.handler.sendEmptyMessage(4);
	}

	/**
	 * Common exit when no register form is posted: calls sendSuccess, then dismissLoading from the
	 * base task.
	 */
	private void finishRequest() {
		sendSuccess(this.handler, "");
		dismissLoading();
	}

}

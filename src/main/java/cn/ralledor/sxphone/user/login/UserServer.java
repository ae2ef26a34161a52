/*
 * Packs account-request arguments into name/value form parameters and sends them through one of
 * three overridden execute methods. Each method posts to its own ApiUrls endpoint through the
 * shared RequestExecutor, with a listener that reports to the caller's handler. Phone lookup goes
 * to a separate UserService instead.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.RequestExecutor;
import cn.ralledor.sxphone.user.base.ListBaseRequest;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserServer extends ListBaseRequest {
	/**
	 * One executor serves every request of this instance, and cancel forwards to it.
	 */
	RequestExecutor client;

	public UserServer() {
		super();
		this.client = new RequestExecutor();
	}

	public void bindPhone(String arg10, String arg11, String arg12, ResultHandler<String> arg13) {
		ArrayList<NameValuePair> v7 = new ArrayList<NameValuePair>();
		v7.add(new BasicNameValuePair("verifycode", arg10));
		v7.add(new BasicNameValuePair("phonenum", arg11));
		v7.add(new BasicNameValuePair("userid", arg12));
		// A ResultHandler is passed where a Handler is expected, so it must be a Handler subclass.
		executeCachedRequest(v7, arg13);
	}

	@Override
	public void cancel(boolean arg2) {
		this.client.cancel(arg2);
	}

	public void changePassword(String arg10, String arg11, String arg12, String arg13, ResultHandler<String> arg14) {
		List<NameValuePair> v7 = new ArrayList<NameValuePair>();
		v7.add(new BasicNameValuePair("user.id", arg10));
		v7.add(new BasicNameValuePair("user.username", arg11));
		v7.add(new BasicNameValuePair("user.password", arg12));
		v7.add(new BasicNameValuePair("user.newpassword", arg13));
		// The new password is sent as both newpassword and confirmpassword, so the confirmation
		// always matches.
		v7.add(new BasicNameValuePair("user.confirmpassword", arg13));
		this.executeRequest(v7, arg14);
	}

	@Override
	protected void executeCachedRequest(List<NameValuePair> params, Handler handler) {
		// Only the phone-code and profile requests keep the returned task in the inherited task
		// field; the password request does not store its task.
		this.task = this.client.execute(1, ApiUrls.checkPhoneCodeUrl, ((List)params), new VerifyCodeListener(this, handler));
	}

	@Override
	protected void executeRequest(List<NameValuePair> params, Handler handler) {
		this.client.execute(1, ApiUrls.updatePasswordUrl, ((List)params), new ChangePasswordListener(this, handler));
	}

	@Override
	protected void executeUpload(List<NameValuePair> params, Handler handler) {
		this.task = this.client.execute(1, ApiUrls.updateUserUrl, ((List)params), new UpdateProfileListener(this, handler));
	}

	public void fetchUser(String arg2, LoginCallback arg3) {
		// A fresh UserService checks the phone number and reports to the LoginCallback; this
		// instance's executor is not used.
		new UserService().checkPhoneNumber(arg2, arg3);
	}

	public void updateProfile(VipUser arg10, ResultHandler<String> arg11) {
		ArrayList<NameValuePair> v7 = new ArrayList<NameValuePair>();
		v7.add(new BasicNameValuePair("user.id", arg10.getUserid()));
		v7.add(new BasicNameValuePair("user.realname", arg10.getRealname()));
		v7.add(new BasicNameValuePair("", arg10.getIdnum()));
		v7.add(new BasicNameValuePair("", arg10.getSex()));
		v7.add(new BasicNameValuePair("user.username", arg10.getUsername()));
		v7.add(new BasicNameValuePair("user.usernickname", arg10.getUsernickname()));
		executeUpload(v7, arg11);
	}
}

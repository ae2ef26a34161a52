/*
 * Asks the server to send a dynamic password for a username. sendDynamicPassword wraps the name as
 * a form parameter, and submitDynamicPassword issues the request, whose outcome
 * DynamicPasswordListener reports to the Handler as what 11 or 22.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.storage.NetworkTask;
import cn.ralledor.sxphone.storage.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VerifyCodeService extends NetworkTask {
	private RequestExecutor client;

	public VerifyCodeService() {
		super();
		this.client = new RequestExecutor();
	}

	public void sendDynamicPassword(String arg3, Handler arg4) {
		ArrayList<NameValuePair> v0 = new ArrayList<NameValuePair>();
		v0.add(new BasicNameValuePair("username", arg3));
		this.submitDynamicPassword(v0, arg4);
	}

	protected void submitDynamicPassword(List<NameValuePair> params, Handler handler) {
		// Unlike the other account requests here, this one passes 0 as the first argument and
		// builds its URL from ApiUrls.webUrl.
		this.client.execute(0, ApiUrls.webUrl + "user/senddynamicpassword", ((List) params), new DynamicPasswordListener(this, handler));
	}
}

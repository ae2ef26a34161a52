/*
 * Declares the form-submission contract for network tasks: subclasses post name-value parameter
 * lists synchronously or asynchronously, and build registration requests (with or without an
 * activation code) and login requests, reporting outcomes through the supplied Android Handler.
 */
package cn.ralledor.sxphone.user.base;

import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

import cn.ralledor.sxphone.storage.NetworkTask;

public abstract class FormRequest extends NetworkTask
{

	protected abstract void submitFormAsync(List<NameValuePair> params, Handler handler);

	protected abstract void submitForm(List<NameValuePair> params, Handler handler);

	protected abstract void requestRegister(String username, String password, String code, String clientInfo, Handler handler);

	protected abstract void requestRegisterWithActivation(String username, String password, String code, String clientInfo, Handler handler);

	protected abstract void requestLogin(String username, String password, Handler handler);
}

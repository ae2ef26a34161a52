/*
 * Abstract network task whose subclasses run a request, a cached variant or an upload from a
 * name-value parameter list, posting results to the supplied Handler.
 */
package cn.ralledor.sxphone.user.base;

import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

import cn.ralledor.sxphone.storage.NetworkTask;

public abstract class ListBaseRequest extends NetworkTask
{
	protected abstract void executeRequest(List<NameValuePair> params, Handler handler);

	protected abstract void executeCachedRequest(List<NameValuePair> params, Handler handler);

	protected abstract void executeUpload(List<NameValuePair> params, Handler handler);
}

/*
 * Abstract base that adds a doRequest hook, taking request parameters and a result Handler, to
 * NetworkTask.
 */
package cn.ralledor.sxphone.request;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class HttpRequestHandler extends NetworkTask {

	protected abstract void doRequest(List<NameValuePair> params,Handler handler);

}

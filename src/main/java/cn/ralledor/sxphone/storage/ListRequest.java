/*
 * Abstract request type whose subclasses send a parameter list and report the outcome to a
 * Handler, through fetchList or postList.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class ListRequest extends NetworkTask {
	
	protected abstract void fetchList(List<NameValuePair> params,
                                      Handler handler);
	
	protected abstract void postList(List<NameValuePair> params,
                                      Handler handler);
}

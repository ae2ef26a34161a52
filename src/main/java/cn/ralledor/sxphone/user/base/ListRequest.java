/*
 * Abstract network task whose one hook submits name-value parameters and reports back through a
 * Handler.
 */
package cn.ralledor.sxphone.user.base;

import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

import cn.ralledor.sxphone.storage.NetworkTask;

public abstract class ListRequest extends NetworkTask
{

	protected abstract void submitList(List<NameValuePair> params, Handler handler);
}

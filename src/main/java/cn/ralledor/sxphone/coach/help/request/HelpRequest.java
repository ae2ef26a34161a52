/*
 * Base for help network tasks: subclasses implement execute, taking request parameters as
 * name-value pairs and a Handler to report to.
 */
package cn.ralledor.sxphone.coach.help.request;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class HelpRequest extends NetworkTask {
	
	protected abstract void execute(List<NameValuePair> pairs,
									Handler handler);
}

/*
 * Abstract NetworkTask that adds five abstract steps, each taking request name–value pairs and a
 * Handler. Subclasses must implement all five, and nothing here fixes when they run.
 */
package cn.ralledor.sxphone.coach.ticket.task;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseTicketTask extends NetworkTask {
    protected abstract void runFirst(List<NameValuePair> params, Handler handler);

    protected abstract void runSecond(List<NameValuePair> params, Handler handler);

    protected abstract void runThird(List<NameValuePair> params, Handler handler);

    protected abstract void runFourth(List<NameValuePair> params, Handler handler);

    protected abstract void runFifth(List<NameValuePair> params, Handler handler);
}

/*
 * Abstract NetworkTask with four abstract steps, each given name–value request parameters and a
 * Handler. It matches BaseTicketTask without the fifth step.
 */
package cn.ralledor.sxphone.coach.ticket.task;

import android.os.Handler;

import cn.ralledor.sxphone.storage.NetworkTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class TicketTask extends NetworkTask {
    protected abstract void runFirst(List<NameValuePair> params, Handler handler);

    protected abstract void runSecond(List<NameValuePair> params, Handler handler);

    protected abstract void runThird(List<NameValuePair> params, Handler handler);

    protected abstract void runFourth(List<NameValuePair> params, Handler handler);
}

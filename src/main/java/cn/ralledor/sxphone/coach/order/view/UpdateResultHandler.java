/*
 * Reports the result of updating a passenger to PassengerEditFragment. Loading text is sent to the
 * fragment's dialog, and toasts go through MyApplication.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;

class UpdateResultHandler extends ResultHandler
{
    final PassengerEditFragment fragment;

    UpdateResultHandler(PassengerEditFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The result must be a String or null, or the cast throws. notifyUpdated ignores it and passes
     * the fragment's oftenUse, which already holds the edits, to the activity with code 2.
     */
    protected void onSuccess(Object obj)
    {
        notifyUpdated((String)obj);
    }

    protected void notifyUpdated(String result)
    {
        fragment.activity.setMsg(fragment.oftenUse, 2);
    }

    protected void showToast(String s)
    {
        MyApplication.showToast(s);
    }

    protected void showDialog(String s)
    {
        try
        {
            fragment.dialog.showLoading(s);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void hideDialog(String s)
    {
        fragment.dialog.hideLoading(s);
    }

    public void handleMessage(Message message)
    {
    }
}

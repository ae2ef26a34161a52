/*
 * Reports the result of adding a passenger back to PassengerEditFragment. Loading text goes to the
 * fragment's dialog, and a successful result is handed to the host activity with code 1, followed
 * by a toast.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class AddResultHandler extends ResultHandler<OftenUse>
{
    final PassengerEditFragment fragment;

    AddResultHandler(PassengerEditFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Exceptions from showing the dialog are printed and swallowed, so a failure to show it does
     * not stop the add flow.
     */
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

    public void handleMessage(Message msg)
    {

    }

    protected void onSuccess(OftenUse data)
    {
        fragment.activity.setMsg(data, 1);
        MyApplication.showToast("\u4FDD\u5B58\u6210\u529F");
    }

    protected void showToast(String s)
    {
        MyApplication.showToast(s);
    }
}

/*
 * Handles a tap on one certificate picker option. It passes the label to selectCertificate, which
 * closes the picker and clears the number on a type change, then stores "8", the code initData
 * shows as the Taiwan residents' mainland permit.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class TaiwanPermitListener
    implements android.view.View.OnClickListener
{
    final PassengerEditFragment fragment;
    final TextView option;
    final PopupWindow window;
    TaiwanPermitListener(PassengerEditFragment fragment, TextView t, PopupWindow p)
    {
        super();
        this.fragment = fragment;
        this.option = t;
        this.window = p;
    }

    public void onClick(View v)
    {
        String certificate = option.getText().toString();
        fragment.selectCertificate(window, certificate);
        fragment.currentType = "8";
    }

}

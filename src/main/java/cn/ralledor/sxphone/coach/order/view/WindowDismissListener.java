/*
 * Sets the activity window's alpha back to 1.0 when the certificate picker closes, undoing the 0.3
 * dimming. It reuses the fragment's attributes field, which is set when the picker opens.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.widget.PopupWindow;

class WindowDismissListener
    implements PopupWindow.OnDismissListener
{
    final PassengerEditFragment fragment;

    WindowDismissListener(PassengerEditFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onDismiss()
    {
        fragment.attributes.alpha = 1.0F;
        fragment.getActivity().getWindow().setAttributes(fragment.attributes);
    }
}

/*
 * Toggles a ticket popup below the clicked view. When the activity's clickEnable flag is set and
 * its popup is showing, it dismisses the popup and clears the flag. Otherwise it inflates the
 * ticket layout, stores a new non-focusable popup on the activity, shows it and sets the flag.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.ralledor.sxphone.R;

class PopupClickListener implements View.OnClickListener{
	final ShakeLotteryActivity activity;
	@Override
	public void onClick(View v) {
		if (activity.clickEnable && null != activity.popupWindow
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.clickEnable = false;
		} else {
			View view = activity.getLayoutInflater().inflate(
					R.layout.ticket_layout, null, false);
			WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			int width = windowManager.getDefaultDisplay().getHeight();
			int height = windowManager.getDefaultDisplay().getHeight();
			// Every opening click builds a new popup and stores it on the activity, so only the
			// latest instance is tracked for dismissal.
			activity.popupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.setFocusable(false);
			activity.popupWindow.showAsDropDown(v,0,
					width /48);
			activity.clickEnable = true;
		}
	
	}
	PopupClickListener(final ShakeLotteryActivity activity){
		super();
		this.activity = activity;
	}

}

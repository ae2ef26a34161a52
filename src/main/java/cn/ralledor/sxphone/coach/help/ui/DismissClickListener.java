/*
 * Click handler that only dismisses StyleConfigActivity's shared tipDialog, with no other effect.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(StyleConfigActivity styleconfigactivity) {
		hostActivity = styleconfigactivity;
	}

	@Override
	public void onClick(View v) {
		hostActivity.tipDialog.dismiss();	
	}

	final StyleConfigActivity hostActivity;
}

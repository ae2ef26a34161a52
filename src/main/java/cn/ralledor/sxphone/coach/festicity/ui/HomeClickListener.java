/*
 * Click listener that, whatever view it is attached to, opens HomeGroupActivity from the
 * ShakeLotteryActivity it was built with.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.sxphone.ui.HomeGroupActivity;

class HomeClickListener implements View.OnClickListener{
	final ShakeLotteryActivity activity;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				HomeGroupActivity.class);
		activity.startActivity(intent);
	}
	HomeClickListener(final ShakeLotteryActivity activity){
		super();
		this.activity = activity;
	}

}

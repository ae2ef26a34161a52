/*
 * Click handler for the intro screen: it starts HomeGroupActivity with a push-left slide
 * transition and then finishes the intro activity, so Back does not return to it.
 */
package cn.ralledor.sxphone.ui;

import android.content.Intent;
import android.view.View;

class IntroduceFinishListener implements View.OnClickListener {
	final IntroduceActivity activity;

	IntroduceFinishListener(IntroduceActivity arg1) {
		super();
		activity = arg1;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeGroupActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
		activity.finish();
	}
}

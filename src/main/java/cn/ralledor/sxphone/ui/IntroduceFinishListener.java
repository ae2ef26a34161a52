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
		activity.overridePendingTransition(2130771998, 2130771999);
		activity.finish();
	}
}

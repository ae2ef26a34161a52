/*
 * Help menu screen that sets a back-button title and maps three rows by view id to their help list
 * activities. ll_helper_coach opens the coach list, ll_citycar_helper the city car list and
 * special_line_helper the special line list; any other id is ignored.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperCityCarListActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.sxphone.coach.help.ui.HelperSpecialLineListActivity;

/**
 * 帮助列表
 * 
 */
public class HelperListActivity extends BaseActivity {
	@Override
	public void onCreateFinish() {
		setTitle("", R.drawable.back, 0);

	}

	@Override
	public void setListenerAction(View viewId) {
		// Routing depends only on the clicked view's id, so each row must keep its layout id for
		// its case to match.
		switch (viewId.getId()) {
		// 巴士帮助
		case R.id.ll_helper_coach:
			startOneActivity(HelperCoachListActivity.class);
			break;
		// 客车帮助
		case R.id.ll_citycar_helper:
			startOneActivity(HelperCityCarListActivity.class);
			break;
		// 特车帮助
		case R.id.special_line_helper:
			startOneActivity(HelperSpecialLineListActivity.class);
			break;
		}
	}

	@com.ta.a.b
	private LinearLayout ll_helper_coach, ll_citycar_helper,
			special_line_helper;
}

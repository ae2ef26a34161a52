/*
 * A home-page tab that shows three order categories and replays a layout animation on its vertical
 * container each time it resumes. Clicks arrive through setListenerAction, which checks the shared
 * CoachAppState.isLoggedIn flag. A logged-out user is sent to the login screen from any of the
 * three categories. A logged-in user is sent on only from the coach-ticket entry.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.AnimationFactory;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.sxphone.user.ui.UserLoginAcitivty;
import com.ta.a.b;

/**
 * 首页订单列表
 * 
 * 
 */

public class HomePageOrderActivity extends BaseActivity {

	// 汽车票订单 特约车订单 包车订单
	@b
	private LinearLayout ll_order_coach, ll_order_specialline,
			ll_order_specialcar;

	// 竖向布局
	@b
	private LinearLayout orderpage_linear;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.homepage_order);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The factory builds its animation from the shared location state. When it returns null,
		// the method returns before touching the layout, so the container keeps whatever animation
		// it already had. When it is non-null, a second, separate call builds the animation that
		// is actually applied.
		if (AnimationFactory.createLayoutAnimation(CoachAppState.locationState) == null) {
			return;
		}
		orderpage_linear.setLayoutAnimation(AnimationFactory
				.createLayoutAnimation(CoachAppState.locationState));
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// Coach-ticket orders are the only entry that opens an order list; logged-in taps on the
		// other two entries below fall through with no action.
		case R.id.ll_order_coach:
			if (!CoachAppState.isLoggedIn) {
				startOneActivity(UserLoginAcitivty.class);
			}else {
				startOneActivity(VipFindOrderActivity.class);
			}
			break;

		case R.id.ll_order_specialline:
			if (!CoachAppState.isLoggedIn) {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;

		case R.id.ll_order_specialcar:
			if (!CoachAppState.isLoggedIn) {
				startOneActivity(UserLoginAcitivty.class);
			}
			break;
		}
	}

}

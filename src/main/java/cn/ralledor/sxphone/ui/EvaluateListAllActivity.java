/*
 * Review-list menu screen that sets a back-button title and routes clicks by view id.
 * ll_evaluate_coach opens VipNoReviewActivity. ll_order_specialline and any other id, including
 * ll_evaluate_specialcar, do nothing.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.order.ui.VipNoReviewActivity;

/*******************************************************************************
 * 
 * 
 * 评论列表
 * 
 ******************************************************************************/
public class EvaluateListAllActivity extends BaseActivity {
	
	@Override
	public void onCreateFinish() {
		setTitle("", R.drawable.back, 0);
	}

	@Override
	public void setListenerAction(View paramView) {
		switch (paramView.getId()) {
		case R.id.ll_evaluate_coach:// 巴士评论列表
			startOneActivity(VipNoReviewActivity.class);
			break;
		// Matched but left empty, so taps on this row have no effect.
		case R.id.ll_order_specialline:
			break;
		}
	}

	@com.ta.a.b
	private LinearLayout ll_evaluate_coach, ll_evaluate_specialcar,
			ll_order_specialline;

	
}

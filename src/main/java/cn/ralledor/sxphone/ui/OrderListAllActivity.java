/*
 * Sets the all-orders title with a back button. Tapping the coach-ticket entry opens the coach
 * order list without a login check.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.order.ui.VipFindOrderActivity;
import com.ta.a.b;

/**
 * 查看全部订单页
 * 
 * 
 */

public class OrderListAllActivity extends BaseActivity {

	// 汽车票订单 特约车订单 包车订单
	@b
	private LinearLayout ll_order_coach, ll_order_specialline, ll_order_specialcar;

	@Override
	public void onCreateFinish() {
		setTitle(getResources().getString(R.string.user_myallorder), R.drawable.btn_back_selector, 0);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// Taps on the special-line and chartered-car entries reach this switch but match no case,
		// so nothing happens.
		case R.id.ll_order_coach:
			startOneActivity(VipFindOrderActivity.class);
			break;
		}
	}

}

/*
 * Screen with a fixed title and a back icon. In setListenerAction only ll_nopay_coach has a case,
 * which opens UnfinishedOrderActivity through startOneActivity. Any other id reaches the default
 * case and does nothing. onResume adds nothing to the base behaviour.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;

import com.ta.inject.ClickInject;

/**
 * 待支付订单
 *
 */
public class UnfinishOrderListActivity extends BaseActivity {
	@ClickInject
	private LinearLayout ll_nopay_coach,ll_nopay_specialline;
	@ClickInject
	private LinearLayout ll_nopay_citycar;

	@Override
	public void onCreateFinish() {
		setTitle("待支付订单", R.drawable.title_back, 0);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_nopay_coach:
			startOneActivity(UnfinishedOrderActivity.class);
			
			break;

		
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

/*
 * Shows the outcome of binding a phone number by reading the serialized result passed in the
 * intent under "result" and showing either the success panel or the failure panel.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.user.bean.JihuoResult;

public class BindOfCellPhoneNumberActivity extends BaseActivity{
	private LinearLayout huodong_success_linear;
	private LinearLayout huodong_fail_linear;

	@Override
	public void onCreateFinish() {
		setTitle("绑定成功", "", "", 2131165317, 0);
		Intent intent=getIntent();
		JihuoResult jihuoResult = (JihuoResult) intent.getSerializableExtra("result");
		// Success needs both flags; a lottery without a coupon, or a coupon without a lottery,
		// still shows the failure panel. INVISIBLE keeps the hidden panel's layout space.
		if(jihuoResult.isLottery() && jihuoResult.isGotcoupon()){
			huodong_success_linear.setVisibility(View.VISIBLE);
			huodong_fail_linear.setVisibility(View.INVISIBLE);
		}else{
			huodong_success_linear.setVisibility(View.INVISIBLE);
			huodong_fail_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setListenerAction(View id) {
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}

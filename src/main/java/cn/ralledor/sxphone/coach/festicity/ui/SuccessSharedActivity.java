/*
 * Screen shown after a successful share; it displays the coupon text from the "coupon" extra in
 * getcoupons. Its buttons open MyBus365Activity or run the title bar's right action. The back key
 * is swallowed, so the user leaves through those buttons.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.ui.MyBus365Activity;

/**
 * 
 * <br>功能描述：分享成功
 */

public class SuccessSharedActivity extends BaseActivity {

	@com.ta.a.b
	private Button check_my_coupons;
	@com.ta.a.b
	private Button continue_to_buy;
	@com.ta.a.b
	private TextView getcoupons;
	/**
	 * The "6" default is replaced in onCreateFinish by the extra, which is null when the extra is
	 * absent.
	 */
	private String coupon = "6";
	@Override
	public void onCreateFinish() {
		Intent intent = getIntent();
		coupon = intent.getStringExtra("coupon");
		// 设置标题
		setTitle(getString(R.string.share_success),0,R.drawable.bar_left);
		
		// Reads the locally stored VipUser for its username before the coupon is shown.
		VipUser user = MyApplication.loadLocalUser().get(VipUser.class);
		String username = user.getUsername();
		showCoupon(username,coupon);
		
	}
	
	@Override
	public void setListenerAction(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.continue_to_buy://继续抢票
			Intent intent = new Intent(this , MyBus365Activity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.check_my_coupons://查看我的红包
			titleRightonClick(check_my_coupons);
			break;

		default:
			break;
		}
	}
	
	private void showCoupon(String username,String coupon){
		getcoupons.setText(coupon);
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
          
        // Returning true consumes the back key, so this screen cannot be closed with it; other
        // keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK )) {   
            return true;
        }else {
        	return super.onKeyDown(keyCode, event);
        }
      
    }  
}

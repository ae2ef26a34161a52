/*
 * Shows the red-packet screen with an underlined text link and turns any click into a result for
 * the caller: one view returns 100, another 101, any other view 0. Each click passes back the
 * starting intent and closes the screen, and the hardware back key is ignored.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.sxphone.app.ui.BaseActivity;

public class MyKickBackActivity extends BaseActivity {
	@com.ta.a.b
	private TextView tv_mykickback;

	@com.ta.a.b
	private Button btn_kickback;
	private String phone = "";

	private String password = "";
	private Intent intent = new Intent();

	private String userId;

	@Override
	public void onCreateFinish() {
		setTitle("我的红包", 0, 0);
		tv_mykickback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Replaces the empty intent from the field initializer, so setResult always returns the
		// starting intent.
		intent = getIntent();
	}

	@Override
	public void setListenerAction(View id) {
		int resultCode;
		switch (id.getId()) {
		case 2131230807:
			resultCode = 100;
			break;
		case 2131231568:
			resultCode = 101;
			break;

		default:
			resultCode = 0;
			break;
		}
		this.setResult(resultCode, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 禁掉手机的物理返回键
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Account-settings hub that routes to the phone, password, profile and passenger screens. The
 * title gets the logout button only when CoachAppState.isLoggedIn is set; otherwise login is
 * started. Each resume reloads the stored VipUser and disables the password row when the username
 * is neither a valid email nor a valid phone. Messages 50 and 51 later switch that row off or on.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;

public class MyBus365Activity extends BaseActivity {
	@com.ta.a.b
	private View ll_change_phone; // 绑定手机号
	@com.ta.a.b
	private View ll_change_password; // 修改密码
	@com.ta.a.b
	private View ll_user; // 基本信息
	@com.ta.a.b
	private View ll_passengers;// 乘车人
	private SharedPrefsStore preferenceHandle;
	private VipUser user;

	@Override
	public void onCreateFinish() {
		// The five-argument title adds right-hand text "注销", which onClick handles as logout.
		if (CoachAppState.isLoggedIn) {
			setTitle("账户信息", "", "注销", 2131165317, 0);
		} else {
			setTitle("账户信息", 2131165317, 0);
			goLogin();
		}
		// onResume dereferences preferenceHandle, so this assignment must happen before the
		// activity first resumes.
		preferenceHandle = MyApplication.loadLocalUser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = preferenceHandle.loadObject(VipUser.class);
		String email = user.getUsername();
		// The row is disabled only when the username fails both checks. Nothing in this method
		// enables it again; only message 51 in setMsg does that.
		if (!CommonUtils.isValidEmail(email) && !StringValidator.isValidPhone(email)) {
			ll_change_password.setClickable(false);
			ll_change_password.setBackgroundResource(2131034210);
			ll_change_password.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setMsg(Object obj, int what) {
		super.setMsg(obj, what);
		// Code 50 disables the password row and code 51 enables it, each with its own background.
		// Both restore the logout title; any other code reaches only the superclass.
		if (what == 50) {
			ll_change_password.setClickable(false);
			ll_change_password.setBackgroundResource(2131034210);
			ll_change_password.setVisibility(View.VISIBLE);
			setTitle("账户信息", "", "注销", 2131165317, 0);
		} else if (what == 51) {
			ll_change_password.setClickable(true);
			ll_change_password.setBackgroundResource(2131034311);
			ll_change_password.setVisibility(View.VISIBLE);
			setTitle("账户信息", "", "注销", 2131165317, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and simply closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.ll_change_phone: // 修改 绑定手机号
				openActivity(ModifyPhoneActivity.class);
				break;
			case R.id.ll_change_password: // 修改 密码
				openActivity(ChangePasswordActivity.class);
				break;
			case R.id.ll_user: // 基本信息
				openActivity(AccountInforActivity.class);
				break;
			case R.id.ll_passengers: // 乘车人
				openActivity(RiderManagerActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left: // 返回
				finish();
				break;
			case R.id.btn_right: // 注销
				// The logout runs before finish so the session is ended while this activity still
				// exists.
				outLogin();
				finish();
				break;
			default:
				super.onClick(v);
		}

	}

	private void openActivity(Class<?> classes) {
		// A null class is ignored; otherwise the new screen opens with the push-left animation
		// pair.
		if (classes != null) {
			startActivity(new Intent(this, classes));
			overridePendingTransition(cn.ralledor.sxphone.R.anim.push_left_in, cn.ralledor.sxphone.R.anim.push_left_out);
		}
	}
}

/*
 * Login screen that starts the login flow unless CoachAppState reports a user already logged in.
 * In that case it shows a toast and opens HomeGroupActivity with homegroup_tag 4. After
 * BaseActivity handles a message, a LOGIN or THRIDLOGIN code picks the exit from the loginfrom
 * extra: 1 opens HomeGroupActivity with homegroup_tag 2, 2 returns RESULT_OK to the caller, and
 * any other value simply finishes.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.ui.HomeGroupActivity;

	public class UserLoginAcitivty extends BaseActivity {
	
	//去判断用户是第三方登录还是后台用户登录
	private final int THRIDLOGIN = 50;
	private final int LOGIN = 51;

	@Override
	public void setListenerAction(View view) {

	}

	@Override
	public void onCreateFinish() {
		setTitle("登录","", "注册", R.drawable.icon_back, 0);
		if(!CoachAppState.isLoggedIn){
			goLogin();
		}else {
			MyApplication.showToast("当前已有账号登录");
			Intent intent =new Intent();
			intent.setClass(this,HomeGroupActivity.class);
			intent.putExtra("homegroup_tag",4);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With loginOrRegister equal to 1, the title is reset using the three-argument form, which
		// passes no 注册 text.
		if(1==getIntent().getIntExtra("loginOrRegister",0)){
			setTitle("登录",R.drawable.icon_back,0);
		}
	}
	@Override
	public void setMsg(Object msg, int what) {
		super.setMsg(msg, what);
		if (what == LOGIN || what == THRIDLOGIN) {
			if (1 == getIntent().getIntExtra("loginfrom", 0)) {
				Intent intent = new Intent();
				intent.setClass(UserLoginAcitivty.this, HomeGroupActivity.class);
				intent.putExtra("homegroup_tag", 2);
				startActivity(intent);
				finish();
			}else if(2== getIntent().getIntExtra("loginfrom", 0)){
				setResult(RESULT_OK);
				finish();
			}else {
				finish();
			}
		}	
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}

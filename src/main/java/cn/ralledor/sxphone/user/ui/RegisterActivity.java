/*
 * Two-step phone registration screen. Step one validates phone, password, repeated password and an
 * optional cashback code, which is shown only when CoachAppState.isRoundTrip is set. It then
 * registers through RegisterRequest, using the activation variant when a code is entered. Step two
 * takes the SMS code and submits it with userId and phone. Server replies go to a RegisterCallback
 * built around this activity. The screen opens directly at step two when the intent supplies a
 * valid phone and a userId.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.RegisterRequest;
import cn.ralledor.sxphone.user.login.UserService;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
	@com.ta.a.b
	private EditText et_phone_num; // 手机号
	@com.ta.a.b
	private EditText et_password; // 设置密码
	@com.ta.a.b
	private EditText et_repassword; // 重复密码
	@com.ta.a.b
	private EditText et_kickback;//返现码
	
	@com.ta.a.b
	private Button btn_commit; // 提交
	@com.ta.a.b
	private Button btn_register; // 注册
	@com.ta.a.b
	private LinearLayout ll_register_one; // 注册步骤1
	@com.ta.a.b
	private LinearLayout ll_register_two; // 注册步骤2
	@com.ta.a.b
	private TextView tv_time_count; // 时间计时
	@com.ta.a.b
	EditText et_check_code; // 手机接收验证码
	@com.ta.a.b
	private TextView tv_phone_num; // 输入的手机号
	@com.ta.a.b
	Button btn_get_code; // 获取手机验证码

	/**
	 * onCreateFinish overwrites both defaults with intent extras, which may be null.
	 */
	String phone = "";
	String password = "";
	
	LoadingDialog2 mProgressDialog;

	private UserService loginServer;

	/**
	 * Set to 180 each time startCountDown runs.
	 */
	int timeCount;
	VipUser vipUser;
	String userId;

	@Override
	public void onCreateFinish() {
		setHeaderTitle(getString(2131427655));

		loginServer = new UserService();
		if(CoachAppState.isRoundTrip){
			et_kickback.setVisibility(View.VISIBLE);
		}
		ll_register_one.setVisibility(View.VISIBLE);
		ll_register_two.setVisibility(View.GONE);
		mProgressDialog=new LoadingDialog2(this, loginServer);
		// 获取传递过来的手机号和用户id
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		userId = intent.getStringExtra("userId");
		password=intent.getStringExtra("password");
		// Both conditions must hold. The page then requests a code at once and skips straight to
		// the code-entry step.
		if (StringValidator.isValidPhone(phone)) {
			if (userId != null) {
				startCountDown();
				showCodeInputStep();
			}
		}
		
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.btn_register: // 注册提交按钮
				phone = et_phone_num.getText().toString(); // getText()返回Editable类型，该类型有一个toString返回String类型
				
				password = et_password.getText().toString();
				String repassword = et_repassword.getText().toString();
				String kickback =et_kickback.getText().toString();
				String clientInfo = MyApplication.buildClientInfoJson();

				// The allowed range is 6 to 20 inclusive. For example, a 5-character password is
				// rejected and the password field is cleared.
				int length = password.length();
				// The first failing check shows a toast and focuses its field; a request is sent
				// only when every check passes.
				if (TextUtils.isEmpty(phone)) {
					MyApplication.showToast("请输入手机号码");
					et_phone_num.requestFocus();
				} else if (StringValidator.containsSpace(phone)) {
					MyApplication.showToast("输入不可以包含空格,请重新填写");
					et_phone_num.setFocusable(true);
				} else if (!StringValidator.isValidPhone(phone)) {
					MyApplication.showToast("请输入11位有效手机号码");
					et_phone_num.requestFocus();

				} else if (TextUtils.isEmpty(password)) { 
					MyApplication.showToast("请设置登录密码");
					et_password.requestFocus();

				} else if (StringValidator.containsSpace(password)) {
					MyApplication.showToast("密码不可以包含空格,请重新填写");
					et_password.setFocusable(true);
				} else if (length < 6 || length > 20) {
					MyApplication.showToast("密码长度应为6~20个字符");
					et_password.setText("");
					et_password.requestFocus();
				} else if (TextUtils.isEmpty(repassword)) {
					MyApplication.showToast("请再次输入密码");
					et_repassword.requestFocus();

				} else {// 密码验证通过之后
					// A mismatch clears only the repeat field, so the first password is kept.
					if (null != password && !password.equals(repassword)) {
						MyApplication.showToast("两次密码输入不一致");
						et_repassword.setText("");
						et_repassword.requestFocus();
					} else {
						// A non-empty cashback code selects registerWithActivation; otherwise
						// registerWithKey is used without one.
						if (!TextUtils.isEmpty(kickback)) {
							server.registerWithActivation(phone, password,
									kickback, clientInfo);
						}else{
							server.registerWithKey(phone, password, clientInfo);
						}
					}
				}
				break;
			case R.id.btn_get_code: // 获取验证码
				// Restarting the countdown also re-sends queryUser for the current phone.
				startCountDown();
				break;
			case R.id.btn_commit: // 提交校验码
				String smsCheckCode = et_check_code.getText().toString();
				if (TextUtils.isEmpty(smsCheckCode)) {
					MyApplication.showToast("请输入短信校验码");
				} else if (StringValidator.containsSpace(smsCheckCode)) {
					MyApplication.showToast("校验码不可以包含空格,请重新填写");
					et_check_code.setFocusable(true);
				} else if (smsCheckCode.matches("^\\d{6}$")) {
					server.submitVerifyCode(userId, phone, smsCheckCode);
					et_check_code.setText(""); // 提交后清空校验码
				} else {
					MyApplication.showToast("校验码输入不正确");
				}
				break;
		}

	}

	/**
	 * 设置标题
	 */
	private void setHeaderTitle(String title) {
		setTitle(title, 2131165317, 0);
	}

	public void showCodeInputStep() {
		setHeaderTitle(getString(2131427656));
		// Puts the phone into the middle span, so it shows in its own colour between the two
		// sentences.
		tv_phone_num.setText(Html.fromHtml(String.format("<html><body>"
				+ "<font color=\"#27292b\">畅途出行已经向您的手机</font> "
				+ "<font color=\"#E73716\">%1$s</font>"
				+ "<font color=\"#27292b\">发送了校验码短信,请注意查收！</font>"
				+ "</body></html>", phone)));
		ll_register_one.setVisibility(View.GONE);
		ll_register_two.setVisibility(View.VISIBLE);
	}

	/**
	 * 按结果码带上跳转目标，以结果码1返回并关闭本页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For example, result 101 sets goto to "MyBus365"; other codes add no goto. The page
		// always returns result 1 and closes.
		if (resultCode == 100) {
			data.putExtra("goto", "HomeGroupActivity");
		} else if (resultCode == 101) {
			data.putExtra("goto", "MyBus365");
		}
		setResult(1, data);
		finish();
	}

	/** 开启计数器 */
	final void startCountDown() {
		// The button is disabled, given another background and labelled from a format string with
		// the 180 count.
		btn_get_code.setEnabled(false);
		btn_get_code.setClickable(false);
		btn_get_code.setBackgroundResource(2131165417);
		timeCount = 180; 
		btn_get_code.setText(String.format(
				getString(2131427393), timeCount));
		server.queryUser(phone);
		// phoneNum holds a format string resource, not a number; timeCount is its argument.
		String phoneNum = getString(2131427628);
		tv_time_count.setText(Html.fromHtml(String
				.format(phoneNum, timeCount)));
	}
	
	/**
	 * This field initializer runs when the activity is constructed, so server already exists
	 * before onCreateFinish calls startCountDown.
	 */
	private RegisterRequest server = new RegisterRequest(new RegisterCallback(this));
}

/*
 * Lets the user replace the phone number bound to the locally stored VipUser. On setup it reads
 * that user and shows the current number in a two-colour HTML label. The get-code button validates
 * the new number and sends a code request through UserServer.fetchUser with a
 * ModifyPhoneCodeCallback. The commit button checks the number again, requires a six-digit code
 * and calls bindPhone with the shared handler. Results come back only through those callback
 * objects, each built around this activity.
 */
package cn.ralledor.sxphone.user.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.UserServer;

public class ModifyPhoneActivity extends BaseActivity
{
	@com.ta.a.b
	private Button tv_resetphone_commit;
	@com.ta.a.b
	private EditText et_phone_num; // 新手机号
	@com.ta.a.b
	private TextView tv_bindphonenum; // 绑定的手机号码
	@com.ta.a.b
	private EditText et_check_code; // 校验码
	@com.ta.a.b
	Button btn_get_code; // 获取校验码
	SharedPrefsStore preferenceHandle;
	VipUser user; // 本地的user
	private String phonenum;
	CountDownTimer downTime;
	private String string;
	private UserServer server;
	LoadingDialog2 dialog;

	/**
	 * Built once around this activity and passed to every bindPhone call, so all bind results
	 * arrive through ModifyPhoneCallback.
	 */
	private ResultHandler<String> handler = new ModifyPhoneCallback(this);

	@Override
	public void onCreateFinish() {
		setTitle(getString(2131427657),
				2131165317, 0); // 修改 绑定的手机号

		preferenceHandle = MyApplication.loadLocalUser();
		server = new UserServer();
		// The loading dialog is given the same UserServer instance that later sends the code and
		// bind requests.
		dialog = new LoadingDialog2(this, server);

		user = preferenceHandle.loadObject(VipUser.class);
		phonenum = user.getPhonenum();

		getString(2131427628);
		// Default label text, kept when no usable number is stored.
		string = "无";

		// Both an empty value and the literal text "null" count as no bound number; for example, a
		// stored phonenum of "null" still shows "无".
		if (!TextUtils.isEmpty(this.phonenum) && !"null".equals(this.phonenum)) {
			string = this.phonenum;
		}

		// %1$s places string in the second font span, so the bound number appears in its own
		// colour after the fixed sentence.
		tv_bindphonenum.setText(Html.fromHtml(String
				.format("<html><body><font color=\"#27292b\"> 通过绑定手机，可以在畅途出行进行相关安全操作；您当前绑定号码</font><font color=\"#1D6FD6\">%1$s</font></body></html>", string)));
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.btn_get_code: // 获取验证码
				String phone = et_phone_num.getText().toString(); // 根据手机号请求验证码，所以 手机号是必填项，并且校验

				// Each failed check shows a toast and returns before any request is made.
				if (TextUtils.isEmpty(phone)) {
					MyApplication.showToast("请输入手机号码");
					et_phone_num.setFocusable(true);
					return;
				}
				// 前面的不可以和本机号相同
				if (phonenum != null && phonenum.equals(phone)) {
					MyApplication.showToast("当前号码就是绑定号码");
					et_phone_num.setFocusable(true);
					return;
				}
				if (StringValidator.containsSpace(phone)) {
					MyApplication.showToast("手机号码不可以包含空格,请重新填写");
					et_phone_num.setFocusable(true);
					return;
				}
				// This branch has no return; the request is sent only from the else branch, and
				// the case then falls through to break.
				if (!StringValidator.isValidPhone(phone)) {
					// 手机号不合法
					MyApplication.showToast("手机号码格式不正确");
					et_phone_num.requestFocus();
				} else {
					sendVerifyCode(phone);
				}
				break;
			case R.id.tv_resetphone_commit: // 确定按钮
				// 首先，检查 是否验证码 手机号是否合法(第二次验证)，
				// 若正确，则直接请求绑定手机号
				String smsCheckCode2 = et_check_code.getText().toString();
				String secondNewPhoneNum = et_phone_num.getText().toString();

				// The number is checked again because the field can change after the code was
				// requested; here the same-number check runs before the empty check.
				if (phonenum != null && phonenum.equals(secondNewPhoneNum)) {
					// 前面的不可以和本机号相同
					MyApplication.showToast("当前号码就是绑定号码");
					et_phone_num.setFocusable(true);
					return;
				}
				if (TextUtils.isEmpty(secondNewPhoneNum)) {
					MyApplication.showToast("请输入手机号码");
					et_phone_num.setFocusable(true);
					return;
				}
				if (StringValidator.containsSpace(secondNewPhoneNum)) {
					MyApplication.showToast("手机号码不可以包含空格,请重新填写");
					et_phone_num.setFocusable(true);
					return;
				}
				if (!StringValidator.isValidPhone(secondNewPhoneNum)) {
					// 手机号不合法
					MyApplication.showToast("手机号码格式不正确");
					et_phone_num.requestFocus();
					return;
				}
				// The in-memory user takes the new number here, ahead of the code checks below, so
				// it keeps that number even when one of those checks returns early.
				user.setPhonenum(secondNewPhoneNum); //更新本地数据
				if (TextUtils.isEmpty(smsCheckCode2)) {
					MyApplication.showToast("请输入校验码");
					et_check_code.setFocusable(true);
					return;
				}
				if (StringValidator.containsSpace(smsCheckCode2)) {
					MyApplication.showToast("校验码不可以包含空格,请重新填写");
					et_check_code.setFocusable(true);
					return;
				}
				// Only exactly six digits pass: "123456" is sent, while "12345" or "12a456" shows
				// the error toast.
				if (smsCheckCode2.matches("^\\d{6}$")) {
					// 验证码正确并且手机号合法
					server.bindPhone(smsCheckCode2, secondNewPhoneNum, user.getUserid(), handler);
					// The code field is cleared as soon as the request is issued, so a retry needs
					// the code entered again.
					et_check_code.setText(""); // 提交后清空校验码
				} else {
					MyApplication.showToast("校验码填写错误，请重新输入");
					et_check_code.setFocusable(true);
				}
				break;
			default:
				break;
		}

	}

	@SuppressLint("HandlerLeak")
	private void sendVerifyCode(String phone) {
		// The package-visible counter is reset to 180 before every code request.
		timeCount = 180;
		server.fetchUser(phone, new ModifyPhoneCodeCallback(this));
	}

	int timeCount = 0;
}

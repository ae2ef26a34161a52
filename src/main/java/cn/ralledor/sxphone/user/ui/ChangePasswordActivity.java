/*
 * Lets a signed-in user change their password. onCreateFinish builds the UserServer and loads the
 * stored VipUser, whose id and username are later sent with the request. On submit, handleCommit
 * checks the old, new and confirmation passwords in order and stops at the first problem with a
 * toast. Only when all pass does it call changePassword, whose result goes to
 * ChangePasswordCallback.
 */
package cn.ralledor.sxphone.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ta.a.b;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.storage.SharedPrefsStore;
import cn.ralledor.sxphone.user.bean.VipUser;
import cn.ralledor.sxphone.user.login.UserServer;

public class ChangePasswordActivity extends BaseActivity {

	@b
	private EditText	et_secret_old;
	@b
	private EditText	et_secret_new;
	@b
	private EditText	et_secret_reset;
	@b
	private Button		btn_commit_reset;
	SharedPrefsStore	preferenceHandle;
	VipUser				user;
	private UserServer	server;
	LoadingDialog2		dialog;
	/**
	 * Receives the result of changePassword.
	 */
	private ResultHandler<String> handler = new ChangePasswordCallback(this);

	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.title_change_secret), R.drawable.back_btn, 0);
		server = new UserServer();
		dialog = new LoadingDialog2(this, server);
		preferenceHandle = MyApplication.loadLocalUser();
		// Loaded once at creation; handleCommit uses its id and username.
		user = preferenceHandle.loadObject(VipUser.class);
		user.getUsername();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_commit_reset:// 提交信息
			handleCommit();
			break;

		}
	}

	/**
	 * Old and new passwords must be non-empty, contain no space and be 6 to 20 characters; the
	 * confirmation must be non-empty and equal the new one, e.g. a 5-character new password is
	 * cleared and rejected.
	 */
	private void handleCommit() {
		String oldPwd = et_secret_old.getText().toString();
		String newPwd = et_secret_new.getText().toString();
		String resetPwd = et_secret_reset.getText().toString();
		int oldLength = oldPwd.length();
		int newLength = newPwd.length();
		if (TextUtils.isEmpty(oldPwd)) {
			MyApplication.showToast("请输入旧密码");
			et_secret_old.setFocusable(true);
			// A rejected old password is cleared so it is typed again.
			et_secret_old.setText("");
			return ;
		} else if (StringValidator.containsSpace(oldPwd)) {
			MyApplication.showToast("旧密码不可以包含空格,请重新填写");
			et_secret_old.setFocusable(true);
			et_secret_old.setText("");
			return;
		}
		if (oldLength < 6 || oldLength > 20) {
			MyApplication.showToast("密码长度应为6~20个字符");
			et_secret_old.setText("");
			et_secret_old.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			MyApplication.showToast("请输入新密码");
			et_secret_new.requestFocus();
			return;
		} else if (StringValidator.containsSpace(newPwd)) {
			MyApplication.showToast("新密码不可以包含空格,请重新填写");
			et_secret_new.setFocusable(true);
			et_secret_new.setText("");
			return;
		}
		if (newLength < 6 || newLength > 20) {
			MyApplication.showToast("新密码长度应为6~20个字符");
			et_secret_new.setText("");
			et_secret_new.requestFocus();
			return;
		}

		// An empty confirmation only shows a toast, without clearing or moving focus.
		if (TextUtils.isEmpty(resetPwd)) {
			MyApplication.showToast("请输入确认密码");
			return;
		}
		if (null != newPwd && !newPwd.equals(resetPwd)) {
			MyApplication.showToast("两次密码输入不一致");
			et_secret_reset.setText("");
			et_secret_reset.requestFocus();
			return;
		}

		// The old password is checked by the server, not compared locally.
		server.changePassword(user.getUserid(), user.getUsername(), oldPwd, newPwd, handler);
	}

}

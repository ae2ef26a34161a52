/*
 * Feedback screen. On commit it logs the suggestion and contact, then submits both through
 * SuggestServer with a SuggestCallback. An empty suggestion, or a contact that is filled in but
 * not a mobile number, shows a toast instead. showSuccessDialog builds a non-cancelable dialog
 * whose OK button gets a SuccessDialogDismissListener. The progress dialog is created around the
 * same SuggestServer instance.
 */
package cn.ralledor.sxphone.user.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.StringValidator;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.user.login.SuggestServer;

public class UserSuggestActivity extends BaseActivity {

	LoadingDialog2 progressDialog;

	@com.ta.a.b
	private Button btn_commit;
	private EditText et_suggestcontent;
	private EditText et_suggestcontact;

	private SuggestServer suggestServer;

	Dialog successDialog;

	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.suggest), R.drawable.icon_back, 0);
		suggestServer = new SuggestServer();
		progressDialog = new LoadingDialog2(this, suggestServer);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.btn_commit:
				String content = et_suggestcontent.getText().toString();
				String contact = et_suggestcontact.getText().toString();
				Logger.error("UserSuggestActivity", "建议:" + content + "\n联系方式:" + contact);
				if (!StringUtils.isEmptyOrNull(content)) {
					// The contact is optional. For example, content "good" with contact ""
					// submits, while contact "123" only shows the phone-number toast.
					if (!StringUtils.isEmptyOrNull(contact) && !StringValidator.isMobileNumber(contact)) {
						MyApplication.showToast("请输入正确的手机号");
					} else {
						submitSuggest(content, contact);
					}
				} else {
					MyApplication.showToast("请先填写宝贵的意见和建议~");
				}
				break;
		}
	}

	private void submitSuggest(String content, String contact) {
		suggestServer.submitSuggest(content, contact, new SuggestCallback(UserSuggestActivity.this));
	}

	final void showSuccessDialog() {
		successDialog = new Dialog(this, R.style.common_dialog3);
		View view = getLayoutInflater().inflate(R.layout.dialog_suggestfinish, null);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new SuccessDialogDismissListener(UserSuggestActivity.this));
		successDialog.setContentView(view);
		// With setCancelable(false), the back key does not close the dialog, so the OK button's
		// listener is the way out.
		successDialog.setCancelable(false);
		successDialog.show();
	}
}

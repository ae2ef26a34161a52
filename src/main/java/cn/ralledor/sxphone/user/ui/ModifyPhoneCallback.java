/*
 * Handles the result of a phone-number change for ModifyPhoneActivity. Failures become toasts, and
 * the loading hooks drive the dialog. Success saves the user, resets the get-code button and
 * timeCount, and parses the returned JSON into a JihuoResult. If isIsopen is true,
 * BindOfCellPhoneNumberActivity is opened with the result as an extra before the activity closes.
 */
package cn.ralledor.sxphone.user.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.festicity.ui.BindOfCellPhoneNumberActivity;
import cn.ralledor.sxphone.user.bean.JihuoResult;

import com.google.gson.Gson;

class ModifyPhoneCallback extends ResultHandler {
	ModifyPhoneCallback(final ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onFail(String s) {
		MyApplication.showToast(s);
	}

	@Override
	protected void onOtherMessage(final Message msg) {

	}

	@Override
	protected void onSuccess(final Object token) {
		saveResultAndFinish((String) token);
	}

	@Override
	protected void showLoading(final String s) {
		activity.dialog.show(s);
	}

	@Override
	protected void hideLoading(final String s) {
		try {
			activity.dialog.dismiss(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void saveResultAndFinish(final String token) {
			activity.preferenceHandle.saveUser(activity.user);
			activity.timeCount=0;
			activity.btn_get_code.setText(activity.getString(R.string.reg_get_code));
			activity.btn_get_code.setEnabled(true);
			// The success payload must be JSON matching JihuoResult; malformed text makes fromJson
			// throw before finish runs.
			JihuoResult result = new Gson().fromJson(token, JihuoResult.class);

			if(result.isIsopen()){

				Intent intent = new Intent(activity, BindOfCellPhoneNumberActivity.class);
				intent.putExtra("result",result);
				activity.startActivity(intent);
			}
		activity.finish();
	}
	final ModifyPhoneActivity activity;
}

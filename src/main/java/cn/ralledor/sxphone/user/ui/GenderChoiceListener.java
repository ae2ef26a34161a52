/*
 * Click handler for AccountInforActivity's gender dialog. The man, woman and secret buttons record
 * the codes 1, 2 and 0 in genderChoice and show the matching genderStrings entry in et_gender.
 * Every button, cancel included, closes choiceDialog if it is showing.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

import cn.ralledor.sxphone.R;

class GenderChoiceListener implements View.OnClickListener  {

	GenderChoiceListener(AccountInforActivity activity) {
		this.activity = activity;
	}

	final AccountInforActivity activity;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_man:
				activity.genderChoice = 1;
				// genderStrings is indexed by the same code, so it needs at least three entries.
				activity.et_gender.setText(activity.genderStrings[1]);
				// The null and isShowing checks skip dismiss when the dialog was never created or
				// is already closed.
				if (activity.choiceDialog != null && activity.choiceDialog.isShowing()) {
					activity.choiceDialog.dismiss();
				}
				break;
			case R.id.btn_woman:
				activity.genderChoice = 2;
				activity.et_gender.setText(activity.genderStrings[2]);
				if (activity.choiceDialog != null && activity.choiceDialog.isShowing()) {
					activity.choiceDialog.dismiss();
				}
				break;

			case R.id.btn_secret:
				activity.genderChoice = 0;
				activity.et_gender.setText(activity.genderStrings[0]);
				if (activity.choiceDialog != null && activity.choiceDialog.isShowing()) {
					activity.choiceDialog.dismiss();
				}
				break;

			case R.id.btn_cancle:
				if (activity.choiceDialog != null && activity.choiceDialog.isShowing()){
					activity.choiceDialog.dismiss();
				}
				break;
		}

	}


}

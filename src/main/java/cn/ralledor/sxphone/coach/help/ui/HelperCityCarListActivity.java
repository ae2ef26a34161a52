/*
 * Intercity car help screen. Tapping the question row asks the CoachInfoRequest built in
 * onCreateFinish for strings under code 104. The reply is handed to a CarAgreementTask bound to
 * this activity.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.storage.CoachInfoRequest;

public class HelperCityCarListActivity extends BaseActivity{
	 @com.ta.a.b
	 private LinearLayout ll_citycarhelp_question;
	private CoachInfoRequest paramServer;
	
	@Override
	public void onCreateFinish() {
		setTitle("城际专车问题", 2131165317, 0);
		// Created here so that loadQuestions has a request object once the screen is set up.
		paramServer=new CoachInfoRequest();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case 2131231110:
					loadQuestions();
					break;
		}
	}
	/**
	 * 加载城际专车常见问题
	 */
	private void loadQuestions() {
		paramServer.requestStrings("104", new CarAgreementTask(this));
	}

}

/*
 * Sets the title of the campaign description screen; any click routed to setListenerAction is
 * ignored.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import android.view.View;
import android.webkit.WebView;

import cn.ralledor.sxphone.app.ui.BaseActivity;

public class CampaignActivity extends BaseActivity {
	private WebView webview;
	@Override
	public void onCreateFinish() {
		setTitle("活动说明",2131165317,0);
	}

	@Override
	public void setListenerAction(View id) {
	}

}

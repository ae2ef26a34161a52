/*
 * Special line help screen. Its single row opens WebBrowseActivity with a fixed title and a page
 * URL built from ApiUrls.webUrl. WebBrowseActivity reads both values from the title and url
 * extras.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.coach.common.ApiUrls;

public class HelperSpecialLineListActivity extends BaseActivity{
	 @com.ta.a.b
	 private LinearLayout ll_common_question;
	 
	
	@Override
	public void onCreateFinish() {
		setTitle("专线问题", 2131165317, 0);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case 2131231116:
				Intent intent=new Intent();
				intent.setClass(this, WebBrowseActivity.class);
				intent.putExtra("title", "常见问题");
				// The path is appended directly, so webUrl must end with a slash.
				intent.putExtra("url", ApiUrls.webUrl+ "public/www/speciallinehelp.html");
				startActivity(intent);

				break;

		}
	}
	
	

}

/*
 * Screen that sets only its title with a back button and takes no action on any click.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseActivity;

/**
 * 包车
 * 
 * 
 */

public class SpecialCarAcitvity extends BaseActivity {

	@Override
	public void onCreateFinish() {
		setTitle("专线", R.drawable.btn_back_selector, 0);
	}

	@Override
	public void setListenerAction(View v) {

	}

}

/*
 * Click handler for the clear-cache dialog in StyleConfigActivity: it closes the shared tipDialog,
 * reinitialises the application's DAOs through MyApplication.initDaos, then shows a success toast.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.view.View;

import cn.ralledor.sxphone.MyApplication;

class ClearCacheClickListener implements View.OnClickListener {
	ClearCacheClickListener(StyleConfigActivity context) {
		hostActivity = context;
	}

	@Override
	public void onClick(View v) {
		hostActivity.tipDialog.dismiss();
		//清除缓存操作
		MyApplication.initDaos();
		MyApplication.showToast("清除缓存成功！");
	}

	final StyleConfigActivity hostActivity;
}

/*
 * Handles the result of a request for a car-use agreement for HelperCityCarListActivity. On
 * success it opens WebBrowseActivity with the returned title and address, and on error it shows
 * the message as a toast. The status, progress and message callbacks do nothing.
 */
package cn.ralledor.sxphone.coach.help.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.CommonUtils;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.config.ServerConfig;

class CarAgreementTask extends ResultHandler<String[]> {
	CarAgreementTask(HelperCityCarListActivity context) {
		hostActivity = context;
	}

	@Override
	protected void onStatusUpdate(String status) {
	}

	@Override
	protected void onProgressUpdate(String pr) {
	}

	@Override
	protected void onMessage(Message msg) {
	}

	@Override
	protected void onSuccess(String[] adata) {
		String title = "";
		String url = "";
		// The array is read as [title, url]. When it is null or empty, both stay empty strings and
		// the address is still resolved against ServerConfig.mainUrl before WebBrowseActivity is
		// launched.
		if (adata != null && adata.length > 0) {
			title = adata[0];
			url = adata[1];
		}
		url = CommonUtils.resolveUrl(ServerConfig.mainUrl, url);
		Intent intent = new Intent();
		intent.setClass(hostActivity, WebBrowseActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		hostActivity.startActivity(intent);
	}

	@Override
	protected void onError(String error) {
		MyApplication.showToast(error);
	}

	String loadingText = "获取用车协议中...";
	final HelperCityCarListActivity hostActivity;
}

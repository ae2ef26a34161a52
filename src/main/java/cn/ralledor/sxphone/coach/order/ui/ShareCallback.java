/*
 * Receives share data for PayResultActivity. It stores the data on the activity, makes the share
 * url absolute and then opens the share dialog. Errors show a toast, and the loading hooks drive
 * the dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.festicity.bean.ShareBean;

class ShareCallback extends ResultHandler<ShareBean> {

	private final PayResultActivity activity;

	ShareCallback(PayResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ShareBean bean) {
		
		{
			activity.sharebean = bean;

			String url = activity.sharebean.getShareurl();

			// relative share paths are turned into full page urls
			if (!url.startsWith("http")) {

				// For example, the path "abc" becomes webDirUrl + "abc.html". A url starting with
				// "http", which also covers "https", is kept as it is.
				url = ApiUrls.webDirUrl + url + ".html";
				activity.sharebean.setShareurl(url);
			}

			Logger.debugObject("getURl:" + bean.getShareurl());

			// The dialog is opened only after the url on the stored bean has been rewritten.
			activity.showShareDialog();

		}
	}

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		
	}

	@Override
	protected void onMessage(Message msg) {
		
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.dialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void showLoading(String message) {
		activity.dialog.showDialog(message);
		
	}
	
}

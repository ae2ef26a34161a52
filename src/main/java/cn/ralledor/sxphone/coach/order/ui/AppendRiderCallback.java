/*
 * Handles the reply to a rider request for AppendRiderActivity. On success it deletes the local
 * database row whose id matches the activity's current rider and then closes the screen. Errors
 * show a toast. The loading and message hooks do nothing.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;

class AppendRiderCallback extends ResultHandler {

	private final AppendRiderActivity activity;

	AppendRiderCallback(AppendRiderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object obj) {
		
		{
			String result = (String) obj;

			deleteRider(result);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		
		
	}

	@Override
	protected void hideLoading(String message) {
		
		
	}

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		
	}

	@Override
	protected void showLoading(String message) {
		
		
	}
	
	/**
	 * The result string is ignored; only the id of the activity's rider is used to build the
	 * delete condition.
	 */
	protected void deleteRider(String result) {
		// 本地数据刷新
		activity.sqliteHanler.deleteBy("id=" + activity.oftenUse.getId());
		activity.finish();
	}
	
}

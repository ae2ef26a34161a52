/*
 * On a successful save, stores the returned rider in the local database through the activity's
 * sqlite handler and closes the update screen. Errors show a toast, and the loading and message
 * hooks do nothing.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class UpdateRiderSaveCallback extends ResultHandler<OftenUse> {

	private final UpdateRiderActivity activity;

	UpdateRiderSaveCallback(UpdateRiderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(OftenUse o) {
		
		{
			OftenUse oftenUse = o;

			// 本地数据刷新
			activity.sqliteHanler.save(oftenUse);
			
			
			// The screen closes only after the local save call returns.
			activity.finish();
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
	
}

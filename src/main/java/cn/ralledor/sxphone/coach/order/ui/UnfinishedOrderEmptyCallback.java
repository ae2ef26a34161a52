/*
 * An OrderHandler for UnfinishedOrderActivity in which every hook overridden here has an empty
 * body. This covers loading, errors, retries, timeouts, pause, resume and messages. A request
 * given this handler therefore has no visible effect on the screen.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.coach.order.base.OrderHandler;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class UnfinishedOrderEmptyCallback extends OrderHandler {

	private final UnfinishedOrderActivity activity;

	UnfinishedOrderEmptyCallback(UnfinishedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Even a loaded order is dropped without being shown.
	 */
	@Override
	protected void onOrderLoaded(Orders result) {
		
	}

	@Override
	protected void onError(String message) {
		
		
	}

	@Override
	protected void onStart() {
		
	}

	@Override
	protected void onComplete() {
		
	}

	@Override
	protected void onCancel() {
		
		
	}

	@Override
	protected void onProgress(String info) {
		
		
	}

	@Override
	protected void onRetry() {
		
		
	}

	@Override
	protected void onWarn(String info) {
		
		
	}

	@Override
	protected void onFailed(String info) {
		
		
	}

	@Override
	protected void onTimeout() {
		
		
	}

	@Override
	protected void onNotice(String info) {
		
		
	}

	@Override
	protected void onPause() {
		
		
	}

	@Override
	protected void onResume() {
		
		
	}

	@Override
	protected void onMessage(Message msg) {
		
		
	}
	
}

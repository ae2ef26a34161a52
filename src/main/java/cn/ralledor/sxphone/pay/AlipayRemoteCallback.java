/*
 * Supplies the Alipay service callback binder with no behaviour: both void methods return at once,
 * isHideLoadingScreen answers false, and payer is only held.
 */
package cn.ralledor.sxphone.pay;

import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

// 支付宝服务回调: 支付由 PayTask 完成, 这里不做处理
class AlipayRemoteCallback extends IRemoteServiceCallback.Stub {
	final AlipayPayer payer;

	AlipayRemoteCallback(AlipayPayer alipayPayer) {
		payer = alipayPayer;
	}

	@Override
	public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
	}

	@Override
	public boolean isHideLoadingScreen() {
		return false;
	}

	@Override
	public void payEnd(boolean isPaySuccess, String result) {
	}
}

// 代替支付宝旧版支付服务的回调 AIDL 接口
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
	void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

	boolean isHideLoadingScreen() throws RemoteException;

	void payEnd(boolean isPaySuccess, String result) throws RemoteException;

	/**
	 * It has no onTransact, so calls from another process never reach these methods, unlike a
	 * generated AIDL stub.
	 */
	abstract class Stub extends Binder implements IRemoteServiceCallback {
		public IBinder asBinder() {
			return this;
		}
	}
}

// 代替支付宝旧版支付服务的 AIDL 接口
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPay extends IInterface {
	abstract class Stub {
		public static IAlixPay asInterface(IBinder binder) {
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
			// A binder from another process gets a bare wrapper that only answers asBinder, not
			// the transact-based proxy that AIDL generates.
			return local instanceof IAlixPay ? (IAlixPay) local : () -> binder;
		}
	}
}

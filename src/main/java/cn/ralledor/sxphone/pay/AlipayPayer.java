/*
 * Starts Alipay payments, each on a new thread that reports to the supplied Handler. The lock,
 * payService and bound fields are shared with the service connection and remote callback created
 * here.
 */
package cn.ralledor.sxphone.pay;

import android.content.ServiceConnection;
import android.os.Handler;

import cn.ralledor.sxphone.app.ui.BaseActivity;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 将支付委托给支付宝的支付器
 */
public class AlipayPayer {
	static String TAG ="MobileSecurePayer";
	/**
	 * AlipayServiceConnection notifies this monitor once payService is set. payService is null
	 * until the service connects and again after it disconnects.
	 */
	Integer lock = 0;
	IAlixPay payService = null;
	boolean bound = false;
	private ServiceConnection serviceConnection = new AlipayServiceConnection(this);
	private IRemoteServiceCallback remoteCallback = new AlipayRemoteCallback(this);

	/**
	 * 将签过名的订单发送给支付宝
	 * @param orderInfo 订单文本
	 * @param resultHandler 用于回调支付宝返回的结果
	 * @param requestCode 请求码
	 */
	public void pay(BaseActivity activity, final String orderInfo, final Handler resultHandler, final int requestCode) {
		AlipayPayTask task = new AlipayPayTask(this, activity, orderInfo, requestCode, resultHandler);
		// Returns at once. The result arrives later on the Handler's thread as a Message whose
		// what is requestCode and whose obj is the result string.
		new Thread(task).start();
	}

}

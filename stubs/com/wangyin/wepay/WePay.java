// 代替京东支付 SDK：不付款，在主线程把 payResult=answer（默认取消）交给调用方 onActivityResult；只有测试可改成已付
package com.wangyin.wepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WePay {
	public static TradeResultInfo answer = new TradeResultInfo();

	public static String pay(Activity activity, TradeInfo tradeInfo, int requestCode) {
		Intent data = new Intent().putExtra("payResult", answer);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
						int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(activity, requestCode, Activity.RESULT_CANCELED, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		return null;
	}
}

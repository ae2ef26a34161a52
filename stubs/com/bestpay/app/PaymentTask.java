// 代替翼支付 SDK：不付款，在主线程以结果码 answer（默认 0 取消）调用方 onActivityResult；只有测试可改成 -1 已付
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PaymentTask {
	public static int answer = 0;
	private final Activity activity;

	public PaymentTask(Activity activity) {
		this.activity = activity;
	}

	public void pay(String order) {
		int code = answer;
		Intent data = new Intent().putExtra("result", code == Activity.RESULT_OK ? "支付成功" : "支付取消");
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
						int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(activity, 1000, code, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}

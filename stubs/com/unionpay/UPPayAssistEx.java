// 代替银联支付控件：不付款，在主线程把 pay_result=answer（默认 cancel）交给调用方 onActivityResult；只有测试可改成 success
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {
	public static String answer = "cancel";

	// 返回 0 表示已启动支付
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		// -1 here only flags a non-Activity context; UnionPay uses -1 for a missing payment
		// plugin.
		if (!(context instanceof Activity))
			return -1;
		Activity activity = (Activity) context;
		Intent data = new Intent().putExtra("pay_result", answer);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
						int.class, Intent.class);
				m.setAccessible(true);
				m.invoke(activity, 10, Activity.RESULT_OK, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		return 0;
	}

	public static void installUPPayPlugin(Context context) {
	}
}

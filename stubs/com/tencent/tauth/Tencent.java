// 代替 QQ 互联 SDK 的入口：本机没有 QQ 客户端，分享回报错误
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(UiError.notInstalled());
	}

	// 没有 QQ 返回的数据可处理
	public static void handleResultData(Intent data, IUiListener listener) {
	}

	/**
	 * Fixed false; the QQ SDK handles QQ's results here.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

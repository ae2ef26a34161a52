package cn.ralledor.sxphone.app.util;

import android.content.Context;
import android.provider.Settings;

import cn.ralledor.sxphone.MyApplication;

/**
 * 设备标识
 */
public class DeviceUtil {

	/** 设备id：ANDROID_ID，取不到时用MyApplication.macAddress */
	public static String getDeviceId(Context context) {
		String id = context == null ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return StringUtils.isEmptyOrNull(id) ? MyApplication.macAddress : id;
	}
}

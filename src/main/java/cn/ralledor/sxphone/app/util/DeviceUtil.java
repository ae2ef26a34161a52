/*
 * Returns MyApplication.macAddress for any context, so the result depends on what that field holds
 * at call time.
 */
package cn.ralledor.sxphone.app.util;

import android.content.Context;

import cn.ralledor.sxphone.MyApplication;

/**
 * 设备标识
 */
public class DeviceUtil {

	/** 设备id：与验证码图片请求的uuid相同（MyApplication.macAddress），服务端按它核对验证码 */
	public static String getDeviceId(Context context) {
		return MyApplication.macAddress;
	}
}

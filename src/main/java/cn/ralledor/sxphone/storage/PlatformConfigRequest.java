/*
 * Requests the platform configuration with request type 0 and no parameters;
 * PlatformConfigCallback reads the reply for the given handler.
 */
package cn.ralledor.sxphone.storage;

import android.os.Handler;

import cn.ralledor.sxphone.coach.common.ApiUrls;

public class PlatformConfigRequest extends SimpleNetworkTask {

	private RequestExecutor requester;

	public PlatformConfigRequest() {
		this.requester = new RequestExecutor();
	}

	/**
	 * 接口请求平台配置信息
	 * 
	 * @param handler 接收结果的消息句柄
	 */
	public void fetchPlatformConfig(Handler handler) {
		String url = ApiUrls.serverUrl + "platconf";
		requester.execute(0, url, null,
				new PlatformConfigCallback(this, handler));
	}

}

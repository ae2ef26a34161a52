// 代替微信 SDK 的分享请求
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		// 0 会话，1 朋友圈
		public int scene;
	}
}

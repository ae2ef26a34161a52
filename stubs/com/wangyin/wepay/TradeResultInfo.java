// 代替京东支付 SDK 的支付结果
package com.wangyin.wepay;

import java.io.Serializable;

public class TradeResultInfo implements Serializable {
	// 1 成功，0 取消
	public int resultStatus;
	public String token;
}

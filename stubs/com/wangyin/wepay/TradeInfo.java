// 代替京东支付 SDK 的交易信息（由服务端 JSON 填充）
package com.wangyin.wepay;

public class TradeInfo {
}

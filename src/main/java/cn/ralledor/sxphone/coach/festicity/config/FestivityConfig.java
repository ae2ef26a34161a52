package cn.ralledor.sxphone.coach.festicity.config;

import cn.ralledor.sxphone.coach.common.ApiUrls;

/**
 * 活动页面配置
 */
public class FestivityConfig {
	/** 抽奖转盘页 */
	public static String lotteryPageUrl = ApiUrls.webDirUrl + "dial.html";
}

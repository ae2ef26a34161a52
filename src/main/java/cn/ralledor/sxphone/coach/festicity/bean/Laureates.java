/*
 * Holds one winner's user name and strategy name as public fields with no accessors.
 */
package cn.ralledor.sxphone.coach.festicity.bean;

/**
 * 中奖名单
 */
public class Laureates {
	public String username;
	public String strategyname;

}

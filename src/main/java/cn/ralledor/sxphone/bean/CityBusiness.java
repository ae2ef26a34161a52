/*
 * Holds one business code string, which is read-only through its getter.
 */
package cn.ralledor.sxphone.bean;

/**
 * 城市开通的业务
 */
public class CityBusiness {
	private String businesscode;

	public String getBusinesscode() {
		return businesscode;
	}
}

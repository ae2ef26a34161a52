/*
 * Holds order-check results as public string fields, with flags and text kept as plain strings.
 */
package cn.ralledor.sxphone.coach.order.bean;

/**
 * 下单校验结果
 */
public class CheckOrderBean {
	public String showinsureconfirmflag;
	public String insuconfirmcontenturl;
	public String presaleexplain;
	public String providerexplain;
	public String unionno;
	public String unionkey;

}

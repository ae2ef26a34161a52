/*
 * Holds the payment details of an unfinished order, namely a validity flag, the amount, the
 * remaining time and a network point name and address, all kept as strings.
 */
package cn.ralledor.sxphone.coach.order.bean;

/**
 * 未完成订单的支付信息
 */
public class PayUnfinishOrder {
	private String isEffective;
	private String amount;
	/**
	 * The remaining time is a string, so any countdown must parse it first.
	 */
	private String remainTime;
	private String netName;
	private String netAddress;

	public String getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public void setNetAddress(String netAddress) {
		this.netAddress = netAddress;
	}
}

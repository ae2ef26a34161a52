/*
 * Holds one refund check or refund reply. It carries the check result and message, the order and
 * ticket ids, and the original price, fee and refund amount as doubles. RefundTicketReplyCallback
 * reads issame before it acts on checkresult.
 */
package cn.ralledor.sxphone.coach.order.bean;

/**
 * 退票信息
 */
public class Refundinfo {
	/**
	 * Kept as text, and RefundTicketReplyCallback treats only the exact string true as a passed
	 * check.
	 */
	private String checkresult;
	private String checkmess;
	private String fromend;
	private String orderno;
	private String ticketid;
	private String premium;
	private String subcode;
	private double oriprice;
	/**
	 * Amounts are doubles, so sums can pick up binary rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double REFUNDcost;
	private double refundMONEY;
	/**
	 * Defaults to false until it is set, and false sends RefundTicketReplyCallback down its
	 * changed-fee branch.
	 */
	private boolean issame;

	public String getCheckresult() {
		return checkresult;
	}

	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}

	public String getCheckmess() {
		return checkmess;
	}

	public void setCheckmess(String checkmess) {
		this.checkmess = checkmess;
	}

	public void setFromend(String fromend) {
		this.fromend = fromend;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getTicketid() {
		return ticketid;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getSubcode() {
		return subcode;
	}

	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}

	public double getOriprice() {
		return oriprice;
	}

	public void setOriprice(double oriprice) {
		this.oriprice = oriprice;
	}

	public double getREFUNDcost() {
		return REFUNDcost;
	}

	public void setREFUNDcost(double REFUNDcost) {
		this.REFUNDcost = REFUNDcost;
	}

	public double getRefundMONEY() {
		return refundMONEY;
	}

	public void setRefundMONEY(double refundMONEY) {
		this.refundMONEY = refundMONEY;
	}

	public boolean getIssame() {
		return issame;
	}

	public void setIssame(boolean issame) {
		this.issame = issame;
	}
}

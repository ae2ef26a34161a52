/*
 * Holds one coupon's fields as read-only values, except status, so code can change a coupon's
 * state locally without touching the rest.
 */
package cn.ralledor.sxphone.coach.festicity.bean;

/**
 * 优惠券
 */
public class Coupon {
	private String awardmodel;
	private String createtime;
	private String validtime;
	private long couponid;
	private int couponamount;
	private int isouttime;
	private int status;

	public String getAwardmodel() {
		return awardmodel;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getValidtime() {
		return validtime;
	}

	public long getCouponid() {
		return couponid;
	}

	public int getCouponamount() {
		return couponamount;
	}

	public int getIsouttime() {
		return isouttime;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * This is the only setter in the class; every other field keeps the value it was filled with.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}

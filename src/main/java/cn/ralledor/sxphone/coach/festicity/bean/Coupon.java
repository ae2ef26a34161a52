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

	public void setAwardmodel(String awardmodel) {
		this.awardmodel = awardmodel;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getValidtime() {
		return validtime;
	}

	public void setValidtime(String validtime) {
		this.validtime = validtime;
	}

	public long getCouponid() {
		return couponid;
	}

	public void setCouponid(long couponid) {
		this.couponid = couponid;
	}

	public int getCouponamount() {
		return couponamount;
	}

	public void setCouponamount(int couponamount) {
		this.couponamount = couponamount;
	}

	public int getIsouttime() {
		return isouttime;
	}

	public void setIsouttime(int isouttime) {
		this.isouttime = isouttime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

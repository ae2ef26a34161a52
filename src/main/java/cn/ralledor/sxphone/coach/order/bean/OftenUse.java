/*
 * Holds one saved passenger's identity, contact, insurance and ticket fields. It has a copy
 * constructor and name-based equality, so lists can find a passenger by name.
 */
package cn.ralledor.sxphone.coach.order.bean;

/**
 * 常用乘车人
 */
public class OftenUse {
	private String id;
	private String name;
	private String cardid;
	private String cardtype;
	private String mobile;
	private String email;
	private String premiumcount;
	private String premiumstate;
	private String tickettype;
	private String flag;
	private String vipid;

	/**
	 * The empty constructor leaves every field null until the setters fill them.
	 */
	public OftenUse() {
	}

	/**
	 * Copies each field reference, and since Strings are immutable, the copy can be changed
	 * through its setters without affecting o.
	 */
	public OftenUse(OftenUse o) {
		id = o.id;
		name = o.name;
		cardid = o.cardid;
		cardtype = o.cardtype;
		mobile = o.mobile;
		email = o.email;
		premiumcount = o.premiumcount;
		premiumstate = o.premiumstate;
		tickettype = o.tickettype;
		flag = o.flag;
		vipid = o.vipid;
	}

	/**
	 * 同名即视为同一乘车人（contains/indexOf 查重名用）
	 */
	@Override
	public boolean equals(Object o) {
		// Equality uses the name only. For example, two entries with the same name but different
		// card ids compare equal, so indexOf returns the first one's position. A null name matches
		// only the object itself.
		return this == o || o instanceof OftenUse && name != null && name.equals(((OftenUse) o).name);
	}

	@Override
	public int hashCode() {
		// Hashes the name alone to agree with equals, and a null name hashes to 0.
		return name == null ? 0 : name.hashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming changes equals and hashCode, so an instance already held in a HashSet or used as a
	 * HashMap key must be removed before this is called.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPremiumcount() {
		return premiumcount;
	}

	public void setPremiumcount(String premiumcount) {
		this.premiumcount = premiumcount;
	}

	public String getPremiumstate() {
		return premiumstate;
	}

	public void setPremiumstate(String premiumstate) {
		this.premiumstate = premiumstate;
	}

	public String getTickettype() {
		return tickettype;
	}

	public void setTickettype(String tickettype) {
		this.tickettype = tickettype;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getVipid() {
		return vipid;
	}

	public void setVipid(String vipid) {
		this.vipid = vipid;
	}
}

/*
 * Holds a user's profile as plain string fields with getters and setters and no checks. The
 * account test saves one through saveUser and reads realname, idnum, sex, nickname and phone back
 * with loadObject.
 */
package cn.ralledor.sxphone.user.bean;

/**
 * 登录用户，本地保存
 */
public class VipUser {
	private String userid;
	private String username;
	private String email;
	private String phonenum;
	/**
	 * sex is a code string, not a label: the test logs in with "2" and, after the second gender
	 * option is chosen, reads back "1".
	 */
	private String sex;
	private String usernickname;
	private String cardtype;
	private String realname;
	private String idnum;
	private String clienttoken;
	private String activecheck;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getClienttoken() {
		return clienttoken;
	}

	public void setClienttoken(String clienttoken) {
		this.clienttoken = clienttoken;
	}

	public void setActivecheck(String activecheck) {
		this.activecheck = activecheck;
	}
}

/*
 * Plain data holder for a password-reset user: user id, phone number and an active flag, each with
 * a getter and setter and no checks.
 */
package cn.ralledor.sxphone.user.bean;

/**
 * 找回密码的用户
 */
public class ResetPasswordUse {
	private String userId;
	private boolean active;
	private String phoneNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}

/*
 * Carries a code and two int flags; the flags have is-prefixed getters that return int, and no
 * setters.
 */
package cn.ralledor.sxphone.app.bean;

/**
 * 首页推荐项的显示控制
 */
public class HomeControlShowResult {
	private String code;
	private int isshow;
	private int isbusiness;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int isIsshow() {
		return isshow;
	}

	public int isIsbusiness() {
		return isbusiness;
	}
}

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

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public int isIsbusiness() {
		return isbusiness;
	}

	public void setIsbusiness(int isbusiness) {
		this.isbusiness = isbusiness;
	}
}

/*
 * Holds a payment parameter string with a remark and extra text, and only the parameter can be
 * read back once the object is built.
 */
package cn.ralledor.sxphone.bean;

import java.io.Serializable;

/**
 * 建行支付参数
 */
public class CcbPayInfo implements Serializable {
	private String param;
	private String remark;
	private String extra;

	public CcbPayInfo(String param, String remark, String extra) {
		this.param = param;
		this.remark = remark;
		this.extra = extra;
	}

	public String getParam() {
		return param;
	}
}

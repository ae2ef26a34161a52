/*
 * Holds one HTML string for a dynamic page, which is read-only through its getter.
 */
package cn.ralledor.sxphone.bean;

/**
 * 动态页面配置
 */
public class Dynamichtml {
	private String htmldata;

	public String getHtmldata() {
		return htmldata;
	}
}

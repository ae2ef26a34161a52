/*
 * Implements Serializable so an instance can travel in an Intent or Bundle; only id and name have
 * setters, while the other three fields are read-only.
 */
package cn.ralledor.sxphone.app.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class WayOfPay implements Serializable {
	private int id;
	private String name;
	private int paytradename;
	private String getwaydecription;
	private String getwaycolor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPaytradename() {
		return paytradename;
	}

	public String getGetwaydecription() {
		return getwaydecription;
	}

	public String getGetwaycolor() {
		return getwaycolor;
	}
}

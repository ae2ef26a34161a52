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

	public void setPaytradename(int paytradename) {
		this.paytradename = paytradename;
	}

	public String getGetwaydecription() {
		return getwaydecription;
	}

	public void setGetwaydecription(String getwaydecription) {
		this.getwaydecription = getwaydecription;
	}

	public String getGetwaycolor() {
		return getwaycolor;
	}

	public void setGetwaycolor(String getwaycolor) {
		this.getwaycolor = getwaycolor;
	}
}

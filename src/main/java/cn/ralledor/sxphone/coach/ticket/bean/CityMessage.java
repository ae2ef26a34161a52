/*
 * Holds a departure city: an id, a city code, a start name, a url and an IP, each with a getter
 * and setter and no checks.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 出发城市
 */
public class CityMessage {
	private String id;
	private String citycode;
	private String startname;
	private String url;
	private String IP;
	/**
	 * jp, qp and sf have setters only; nothing in this class reads them back.
	 */
	private String jp;
	private String qp;
	private String sf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public void setJp(String jp) {
		this.jp = jp;
	}

	public void setQp(String qp) {
		this.qp = qp;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}
}

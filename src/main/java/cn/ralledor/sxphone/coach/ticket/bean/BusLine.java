/*
 * Holds one history route saved on the device: a numeric id, the city code and name, the start
 * name and station, and a url and IP for that entry. It is a plain bean with a getter and setter
 * per field and no checks.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 历史线路，本地保存
 */
public class BusLine {
	/**
	 * The int id stays 0 until it is set.
	 */
	private int id;
	private String citycode;
	private String cityname;
	private String startname;
	private String station;
	private String url;
	private String IP;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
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
}

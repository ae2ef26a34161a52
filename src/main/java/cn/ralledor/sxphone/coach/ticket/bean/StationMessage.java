/*
 * Holds an arrival station's id, name and city name, each with a getter and setter and no checks.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 到达站
 */
public class StationMessage {
	private String id;
	private String name;
	private String cityname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}

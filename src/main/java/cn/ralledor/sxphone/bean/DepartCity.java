/*
 * Holds a departure city's id, name and list of business codes, and can take over another city's
 * values in place.
 */
package cn.ralledor.sxphone.bean;

import java.util.List;

/**
 * 出发城市
 */
public class DepartCity {
	private String id;
	private String cityName;
	private List<CityBusiness> citybusinessList;

	/**
	 * 复制另一城市的内容
	 */
	public void tongbu(DepartCity o) {
		id = o.id;
		cityName = o.cityName;
		// The list reference is shared rather than copied, so later edits to either city's list
		// show up in both.
		citybusinessList = o.citybusinessList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public List<CityBusiness> getCitybusinessList() {
		return citybusinessList;
	}
}

/*
 * Holds the data of one bus station. Several fields, including busname, busroute, the run times,
 * the sell day count, the hotline and updateTime, have getters but no setters in this class.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 车站信息
 */
public class Citys {
	private String busname;
	private String busshortname;
	private String busroute;
	private String address;
	private String iscansell;
	private String runbegintime;
	private String runendtime;
	private String selldaynum;
	private String stationhotline;
	private String updateTime;

	public String getBusname() {
		return busname;
	}

	public String getBusshortname() {
		return busshortname;
	}

	public void setBusshortname(String busshortname) {
		this.busshortname = busshortname;
	}

	public String getBusroute() {
		return busroute;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIscansell() {
		return iscansell;
	}

	public void setIscansell(String iscansell) {
		this.iscansell = iscansell;
	}

	public String getRunbegintime() {
		return runbegintime;
	}

	public String getRunendtime() {
		return runendtime;
	}

	public String getSelldaynum() {
		return selldaynum;
	}

	public String getStationhotline() {
		return stationhotline;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/** 车站名，用于输入提示列表 */
	@Override
	public String toString() {
		// An unset busname makes this return null.
		return busname;
	}
}

/*
 * Holds a station's sell start and end times, with its short name, address and station id.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 车站售票时间
 */
public class SellTimer {
	private String busshortname;
	private String sellstarttime;
	private String sellendtime;
	private String address;
	/**
	 * WebScheduleVo.equals compares its own stationorgid with this value, so a schedule matches
	 * the SellTimer of its station.
	 */
	private long stationorgid;

	public String getBusshortname() {
		return busshortname;
	}

	public void setBusshortname(String busshortname) {
		this.busshortname = busshortname;
	}

	public String getSellstarttime() {
		return sellstarttime;
	}

	public String getSellendtime() {
		return sellendtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getStationorgid() {
		return stationorgid;
	}

	public void setStationorgid(long stationorgid) {
		this.stationorgid = stationorgid;
	}
}

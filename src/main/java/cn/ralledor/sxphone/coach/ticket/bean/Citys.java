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

	public void setBusname(String busname) {
		this.busname = busname;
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

	public void setBusroute(String busroute) {
		this.busroute = busroute;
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

	public void setRunbegintime(String runbegintime) {
		this.runbegintime = runbegintime;
	}

	public String getRunendtime() {
		return runendtime;
	}

	public void setRunendtime(String runendtime) {
		this.runendtime = runendtime;
	}

	public String getSelldaynum() {
		return selldaynum;
	}

	public void setSelldaynum(String selldaynum) {
		this.selldaynum = selldaynum;
	}

	public String getStationhotline() {
		return stationhotline;
	}

	public void setStationhotline(String stationhotline) {
		this.stationhotline = stationhotline;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/** 车站名，用于输入提示列表 */
	@Override
	public String toString() {
		return busname;
	}
}

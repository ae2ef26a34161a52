/*
 * Holds one bus schedule and lets it travel between screens as a Parcelable. writeToParcel writes
 * every field in a fixed order, and the Parcel constructor, called through CREATOR, reads them
 * back in exactly that order. equals also lets a schedule match a SellTimer by station id, so a
 * list of SellTimer can be searched with indexOf.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班次
 */
public class WebScheduleVo implements Parcelable {
	private String id;
	private String code;
	private String departdate;
	private String departtime;
	private String departstation;
	private String reachstation;
	private String price;
	private String discountprice;
	private String seattype;
	private String bustype;
	private String rundistance;
	private String scheduletype;
	private String centerscheduleplanid;
	private String iscansell;
	private String islineschedule;
	/**
	 * isaddschedule and stationorgid are public and also have accessors, so they can be changed
	 * either way.
	 */
	public String isaddschedule;
	private String isaddrefundmsg;
	private String address;
	private String passedstationshow;
	private int residualnumber;
	public long stationorgid;
	private long paixundepartdate;
	private double paixunprice;

	public WebScheduleVo() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them. Adding, removing or reordering
	 * a field in one place without the other shifts every later value, so a string could be read
	 * where an int was written.
	 */
	protected WebScheduleVo(Parcel in) {
		id = in.readString();
		code = in.readString();
		departdate = in.readString();
		departtime = in.readString();
		departstation = in.readString();
		reachstation = in.readString();
		price = in.readString();
		discountprice = in.readString();
		seattype = in.readString();
		bustype = in.readString();
		rundistance = in.readString();
		scheduletype = in.readString();
		centerscheduleplanid = in.readString();
		iscansell = in.readString();
		islineschedule = in.readString();
		isaddschedule = in.readString();
		isaddrefundmsg = in.readString();
		address = in.readString();
		passedstationshow = in.readString();
		residualnumber = in.readInt();
		stationorgid = in.readLong();
		paixundepartdate = in.readLong();
		paixunprice = in.readDouble();
	}

	/**
	 * Parcelable requires this static CREATOR; Android uses it to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Creator<WebScheduleVo> CREATOR = new Creator<WebScheduleVo>() {
		@Override
		public WebScheduleVo createFromParcel(Parcel in) {
			return new WebScheduleVo(in);
		}

		@Override
		public WebScheduleVo[] newArray(int size) {
			return new WebScheduleVo[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(departdate);
		dest.writeString(departtime);
		dest.writeString(departstation);
		dest.writeString(reachstation);
		dest.writeString(price);
		dest.writeString(discountprice);
		dest.writeString(seattype);
		dest.writeString(bustype);
		dest.writeString(rundistance);
		dest.writeString(scheduletype);
		dest.writeString(centerscheduleplanid);
		dest.writeString(iscansell);
		dest.writeString(islineschedule);
		dest.writeString(isaddschedule);
		dest.writeString(isaddrefundmsg);
		dest.writeString(address);
		dest.writeString(passedstationshow);
		dest.writeInt(residualnumber);
		dest.writeLong(stationorgid);
		dest.writeLong(paixundepartdate);
		dest.writeDouble(paixunprice);
	}

	/**
	 * 与同一车站（stationorgid 相同）的 SellTimer 相等，供车站筛选用 indexOf 查找
	 */
	@Override
	public boolean equals(Object o) {
		// ArrayList.indexOf calls equals on the object it searches for, so passing a schedule with
		// stationorgid 7 to a list of SellTimer returns the index of the first SellTimer whose
		// stationorgid is 7, or -1 if there is none.
		if (o instanceof SellTimer)
			return stationorgid == ((SellTimer) o).getStationorgid();
		// Anything else, including another WebScheduleVo with the same fields, is equal only when
		// it is the same instance.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Identity hash, matching the identity comparison used for objects that are not a
		// SellTimer.
		return super.hashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDepartdate() {
		return departdate;
	}

	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}

	public String getDeparttime() {
		return departtime;
	}

	public void setDeparttime(String departtime) {
		this.departtime = departtime;
	}

	public String getDepartstation() {
		return departstation;
	}

	public void setDepartstation(String departstation) {
		this.departstation = departstation;
	}

	public String getReachstation() {
		return reachstation;
	}

	public void setReachstation(String reachstation) {
		this.reachstation = reachstation;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscountprice() {
		return discountprice;
	}

	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public String getBustype() {
		return bustype;
	}

	public String getRundistance() {
		return rundistance;
	}

	public String getScheduletype() {
		return scheduletype;
	}

	public String getCenterscheduleplanid() {
		return centerscheduleplanid;
	}

	public String getIscansell() {
		return iscansell;
	}

	public void setIscansell(String iscansell) {
		this.iscansell = iscansell;
	}

	public String getIslineschedule() {
		return islineschedule;
	}

	public String getIsaddschedule() {
		return isaddschedule;
	}

	public void setIsaddschedule(String isaddschedule) {
		this.isaddschedule = isaddschedule;
	}

	public String getIsaddrefundmsg() {
		return isaddrefundmsg;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPassedstationshow() {
		return passedstationshow;
	}

	public void setPassedstationshow(String passedstationshow) {
		this.passedstationshow = passedstationshow;
	}

	public int getResidualnumber() {
		return residualnumber;
	}

	public long getStationorgid() {
		return stationorgid;
	}

	public void setStationorgid(long stationorgid) {
		this.stationorgid = stationorgid;
	}

	public long getPaixundepartdate() {
		return paixundepartdate;
	}

	public double getPaixunprice() {
		return paixunprice;
	}
}

/*
 * Holds the contact passenger's name, phone, email and id number together with a save flag, each
 * with a getter and setter pair.
 */
package cn.ralledor.sxphone.coach.order.bean;

/**
 * 订单联系人
 */
public class OrderContactPerson {
	private String passengername;
	private String passengerphone;
	private String passengeremail;
	private String passengerIdnum;
	/**
	 * The save flag is a string rather than a boolean, so the accepted values are set by whoever
	 * fills and reads it.
	 */
	private String issavepassenger;

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassengerphone() {
		return passengerphone;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getPassengeremail() {
		return passengeremail;
	}

	public void setPassengeremail(String passengeremail) {
		this.passengeremail = passengeremail;
	}

	public String getPassengerIdnum() {
		return passengerIdnum;
	}

	public void setPassengerIdnum(String passengerIdnum) {
		this.passengerIdnum = passengerIdnum;
	}

	public String getIssavepassenger() {
		return issavepassenger;
	}

	public void setIssavepassenger(String issavepassenger) {
		this.issavepassenger = issavepassenger;
	}
}

/*
 * Holds one ticket of an order. It implements Serializable, so every field must stay serializable;
 * all fields here are strings and primitives. DealPhoneResultCallback fills most of them from one
 * orderDetails entry of the pay-status reply.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 车票
 */
public class Ticket implements Serializable {
	private String id;
	private String username;
	private String seatno;
	private String state;
	private String stateval;
	private String tickettypeval;
	private String passengephone;
	/**
	 * freeflag has only a setter and scheduletype only a getter in this class.
	 */
	private String freeflag;
	private String scheduletype;
	private double price;
	private double stationprice;
	/**
	 * premium is 0.0 when the reply gives a JSON null, as set by DealPhoneResultCallback.
	 */
	private double premium;
	private int isaddschedule;
	/**
	 * Filled from the detail's boolean iscanrefund field and read through isIscanrefund.
	 */
	private boolean iscanrefund;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSeatno() {
		return seatno;
	}

	public void setSeatno(String seatno) {
		this.seatno = seatno;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateval() {
		return stateval;
	}

	public void setStateval(String stateval) {
		this.stateval = stateval;
	}

	public String getTickettypeval() {
		return tickettypeval;
	}

	public void setTickettypeval(String tickettypeval) {
		this.tickettypeval = tickettypeval;
	}

	public String getPassengephone() {
		return passengephone;
	}

	public void setPassengephone(String passengephone) {
		this.passengephone = passengephone;
	}

	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}

	public String getScheduletype() {
		return scheduletype;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStationprice(double stationprice) {
		this.stationprice = stationprice;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public int getIsaddschedule() {
		return isaddschedule;
	}

	public void setIsaddschedule(int isaddschedule) {
		this.isaddschedule = isaddschedule;
	}

	public boolean isIscanrefund() {
		return iscanrefund;
	}

	public void setIscanrefund(boolean iscanrefund) {
		this.iscanrefund = iscanrefund;
	}
}

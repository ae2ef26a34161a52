/*
 * Holds one order: route, departure, seat and price fields as strings, payment and status flags,
 * the payment deadline and its list of tickets. It is Serializable so a whole order, tickets
 * included, can be written out as one object. By the Java serialization rules, that works only
 * while Ticket is serializable too. A few fields are public as well as having accessors, so they
 * can be read or written directly.
 */
package cn.ralledor.sxphone.coach.order.bean;

import cn.ralledor.sxphone.coach.ticket.bean.Ticket;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单
 */
public class Orders implements Serializable {
	/**
	 * The numeric id is held as a long, unlike the order number, which is a string.
	 */
	private long id;
	/**
	 * This field is public and is also wrapped by getOrderno and setOrderno, and both paths touch
	 * the same field.
	 */
	public String orderno;
	private String createtimenew;
	private String departname;
	private String reachname;
	private String departdate;
	private String departtime;
	private String schedulecode;
	private String seattype;
	/**
	 * Prices, totals, service fees and premiums are strings, so any arithmetic must parse them
	 * first, and a blank or null value fails that parse.
	 */
	private String price;
	private String totalprice;
	private String serviceprice;
	private String premium;
	private int insurenum;
	/**
	 * Stored as a short, so the count cannot go above 32767.
	 */
	private short ticketcount;
	public String ispay;
	private String paystatus;
	private String status;
	private String orderStatus;
	private String islotter;
	/**
	 * This field is public and is also reachable through its getter and setter.
	 */
	public String isEffective;
	private String amount;
	private String expiretime;
	/**
	 * The remaining pay time is kept as a string, so any countdown must parse it first.
	 */
	private String paytimeleft;
	private String passengerphone;
	private String passengeremail;
	/**
	 * Null until it is set. RefundTicketReplyCallback reads this list to find the ticket being
	 * refunded.
	 */
	private ArrayList<Ticket> ticket;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getCreatetimenew() {
		return createtimenew;
	}

	public void setCreatetimenew(String createtimenew) {
		this.createtimenew = createtimenew;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getReachname() {
		return reachname;
	}

	public void setReachname(String reachname) {
		this.reachname = reachname;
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

	public String getSchedulecode() {
		return schedulecode;
	}

	public void setSchedulecode(String schedulecode) {
		this.schedulecode = schedulecode;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setInsurenum(int insurenum) {
		this.insurenum = insurenum;
	}

	public void setTicketcount(short ticketcount) {
		this.ticketcount = ticketcount;
	}

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIslotter() {
		return islotter;
	}

	public void setIslotter(String islotter) {
		this.islotter = islotter;
	}

	public String getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getPaytimeleft() {
		return paytimeleft;
	}

	public void setPaytimeleft(String paytimeleft) {
		this.paytimeleft = paytimeleft;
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

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it land in this
	 * order.
	 */
	public ArrayList<Ticket> getTicket() {
		return ticket;
	}

	/**
	 * Stores the given list itself, so later edits by the caller show up in this order.
	 */
	public void setTicket(ArrayList<Ticket> ticket) {
		this.ticket = ticket;
	}
}

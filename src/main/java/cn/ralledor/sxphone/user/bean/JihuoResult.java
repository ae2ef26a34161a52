/*
 * Serializable bean for a request outcome: a success flag and message, plus three more flags and a
 * lottery message, each read and written through a plain getter and setter.
 */
package cn.ralledor.sxphone.user.bean;

import java.io.Serializable;

public class JihuoResult implements Serializable{
	/**
	 * 是否成功
	 */
	private boolean success;
	/**
	 * 相关信息
	 */
	private String message;
	
	/**
	 * Like the two fields above, these start as false or null and change only through their
	 * setters.
	 */
	private boolean isopen;
	
	private boolean lottery;
	
	private boolean gotcoupon;
	
	private String lotterymessage;
	
	public  boolean isSuccess() {
		return success;
	}
	public  void setSuccess(boolean success) {
		this.success = success;
	}
	public  String getMessage() {
		return message;
	}
	public  void setMessage(String message) {
		this.message = message;
	}
	public  boolean isIsopen() {
		return isopen;
	}
	public  void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}
	public  boolean isLottery() {
		return lottery;
	}
	public  void setLottery(boolean lottery) {
		this.lottery = lottery;
	}
	public  boolean isGotcoupon() {
		return gotcoupon;
	}
	public  void setGotcoupon(boolean gotcoupon) {
		this.gotcoupon = gotcoupon;
	}
	public  String getLotterymessage() {
		return lotterymessage;
	}
	public  void setLotterymessage(String lotterymessage) {
		this.lotterymessage = lotterymessage;
	}

	
	
}

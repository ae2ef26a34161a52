/*
 * Holds three client descriptors set through setters; there are no getters, so the values are
 * reachable only through the private fields.
 */
package cn.ralledor.sxphone.app.bean;

/**
 * 客户端信息，以 JSON 发送
 */
public class ClientInfo {
	private String clienttype;
	private String computerinfo;
	private String osinfo;

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setComputerinfo(String computerinfo) {
		this.computerinfo = computerinfo;
	}

	public void setOsinfo(String osinfo) {
		this.osinfo = osinfo;
	}
}

/*
 * Holds one locally kept push message: an int id, its text fields, times kept as plain strings
 * rather than dates, and an int named first, all with plain getters and setters.
 */
package cn.ralledor.sxphone.app.bean;

import cn.ralledor.sxphone.app.view.SlideView;

/**
 * 推送消息，本地保存
 */
public class PushMessage {
	private int id;
	private String title;
	private String pushMsg;
	private String data;
	private String pushTime;
	private String detailTime;
	private String deleteTime;
	private int first;
	// 列表行视图，不保存
	public transient SlideView slideView;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPushMsg() {
		return pushMsg;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getDetailTime() {
		return detailTime;
	}

	public void setDetailTime(String detailTime) {
		this.detailTime = detailTime;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}
}

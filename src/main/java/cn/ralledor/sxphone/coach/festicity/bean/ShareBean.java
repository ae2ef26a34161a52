/*
 * Holds the title, text and link for one share action, as a serializable bean with getter and
 * setter pairs.
 */
package cn.ralledor.sxphone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBean implements Serializable {
	private String title;
	private String content;
	private String shareurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}

/*
 * Holds the text, link, image and sharing fields for one carousel or home-page popup item, each
 * with a plain getter and setter pair.
 */
package cn.ralledor.sxphone.coach.festicity.bean;

/**
 * 轮播图、首页弹窗内容
 */
public class Description {
	private String title;
	private String des;
	private String url;
	private String image;
	/**
	 * This field is kept as a string rather than a boolean, so the code that reads it decides what
	 * its value means.
	 */
	private String show;
	private String sharetitle;
	/**
	 * Like show, this is a string, and its meaning is left to whoever reads it.
	 */
	private String shareShow;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getShareShow() {
		return shareShow;
	}

	public void setShareShow(String shareShow) {
		this.shareShow = shareShow;
	}
}

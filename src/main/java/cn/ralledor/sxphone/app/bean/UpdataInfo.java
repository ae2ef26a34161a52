/*
 * Holds the five string fields of an update check: version, download url, description,
 * importanttip and isclear. isclear is a String rather than a boolean, so any test against it
 * compares text.
 */
package cn.ralledor.sxphone.app.bean;

/**
 * 版本更新信息
 */
public class UpdataInfo {
	private String version;
	private String url;
	private String description;
	private String importanttip;
	private String isclear;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImportanttip() {
		return importanttip;
	}

	public void setImportanttip(String importanttip) {
		this.importanttip = importanttip;
	}

	public String getIsclear() {
		return isclear;
	}

	public void setIsclear(String isclear) {
		this.isclear = isclear;
	}
}

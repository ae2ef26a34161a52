/*
 * Holds one notice with its text, links, update time and a local read flag. Equality is defined by
 * id alone, so collections treat two copies of one notice as the same item.
 */
package cn.ralledor.sxphone.coach.help.bean;

/**
 * 公告，已读标记存本地
 */
public class NoticeBean {
	private String id;
	private String title;
	private String overview;
	private String content;
	private String url;
	private String updatetime;
	private String shareurl;
	/**
	 * The read flag is stored as an int rather than a boolean and plays no part in equals or
	 * hashCode.
	 */
	private int hasRead;

	/**
	 * 同一 id 即同一公告，不看已读标记
	 */
	@Override
	public boolean equals(Object o) {
		// Notices with null ids are equal only to themselves; for example, two fresh beans with no
		// id both stay in a HashSet.
		return this == o || o instanceof NoticeBean && id != null && id.equals(((NoticeBean) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which agrees with equals because equals only matches non-null
		// ids.
		return id == null ? 0 : id.hashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOverview() {
		return overview;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getHasRead() {
		return hasRead;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}
}

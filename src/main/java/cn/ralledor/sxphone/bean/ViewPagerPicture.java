/*
 * Data record of nine public String fields, all null until a caller assigns them; no code here
 * reads or checks them.
 */
package cn.ralledor.sxphone.bean;

/*
 * 轮播广告图片
 */
public class ViewPagerPicture {
	public String des;
	public String id;
	public String img;
	public String shareshow;
	public String sharetitle;
	public String show;
	public String title;
	public String update;
	public String url;
}

/*
 * Callbacks from XListView: onRefresh after a pull past the threshold, onLoadMore when the end is
 * reached or the footer is clicked.
 */
package cn.ralledor.sxphone.app.view.xlistview;

/**
 * XListView的下拉刷新、上拉加载回调
 */
public interface ListViewListener {
	void onRefresh();

	void onLoadMore();
}

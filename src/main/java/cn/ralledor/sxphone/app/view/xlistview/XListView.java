/*
 * A ListView with a code-built header that grows as the list is pulled down at the top and a
 * "查看更多" footer. onTouchEvent tracks the finger in raw Y, grows the header at half the finger
 * distance, and on release either holds it at REFRESH_HEIGHT and calls onRefresh or collapses it.
 * Scroll state changes trigger load-more when the list settles on its last item. The refreshing
 * and loading flags block repeat callbacks until stopRefresh or stopLoadMore clears them.
 */
package cn.ralledor.sxphone.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和上拉加载更多的ListView。
 * 表头下拉超过一定高度松手时回调onRefresh；滑到底部(或点击表尾)时回调onLoadMore。
 * 调用方处理完后用stopRefresh/stopLoadMore复位。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	/** 松手刷新需要的下拉高度(px) */
	private static final int REFRESH_HEIGHT = 120;
	private LinearLayout header;
	private TextView headerText, headerTime;
	private TextView footer;
	private ListViewListener listener;
	/**
	 * The list registers itself as its own scroll listener, so a caller's listener is stored here
	 * and forwarded to.
	 */
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading;
	/**
	 * -1 means no gesture is being tracked. It is reset on up or cancel.
	 */
	private float lastY = -1;
	/**
	 * The logical pull height. It can be 0 while the header layout itself is kept at least 1px
	 * high.
	 */
	private int headerHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerTime = new TextView(context);
		header.addView(headerText);
		header.addView(headerTime);
		headerTime.setVisibility(GONE);
		setHeaderHeight(0);
		// Not selectable, so the header never produces item clicks.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setOnClickListener(this);
		// Goes to super directly, because this class's own setOnScrollListener only records the
		// caller's listener.
		super.setOnScrollListener(this);
	}

	private void setHeaderHeight(int height) {
		// Negative drags clamp to 0.
		headerHeight = Math.max(height, 0);
		// 沿用原有的LayoutParams：新建的会丢掉ListView记下的表头类型，表头就会被当作普通行复用
		if (header.getLayoutParams() == null) {
			header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 1)));
		} else {
			header.getLayoutParams().height = Math.max(height, 1);
			header.requestLayout();
		}
		// The label follows the drag. For example, at 130px while not refreshing it reads "松开刷新".
		headerText.setText(refreshing ? "正在刷新..." : height > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
	}

	public void setListViewListener(ListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable)
			setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Adds the footer only when there are no footer views yet, so enabling twice does not add
		// it twice.
		if (enable && getFooterViewsCount() == 0) {
			footer.setText("查看更多");
			addFooterView(footer, null, false);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	/** 刷新结束，收起表头 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	/** 表头显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
		headerTime.setVisibility(VISIBLE);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1)
				lastY = ev.getRawY();
			float delta = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Takes over the move only at the top of the list while refresh is allowed and idle,
			// and only when the header is already open or the finger is moving down. Otherwise
			// normal scrolling continues.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 1 || delta > 0)) {
				// Half resistance: a 100px downward drag adds 50px to the header.
				setHeaderHeight(headerHeight + (int) (delta / 2));
				// Keeps the top pinned while the header grows. Returning without calling super
				// stops the list from scrolling on this move.
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			// Releasing past REFRESH_HEIGHT holds the header open at exactly that height and fires
			// onRefresh once. It stays open until stopRefresh.
			if (pullRefreshEnable && !refreshing && headerHeight > REFRESH_HEIGHT) {
				refreshing = true;
				setHeaderHeight(REFRESH_HEIGHT);
				if (listener != null)
					listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Guards against duplicate load-more callbacks while one is already in progress.
		if (pullLoadEnable && !loading) {
			loading = true;
			footer.setText("正在加载...");
			if (listener != null)
				listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows, so this fires when the last row, usually the
		// footer, is visible and scrolling stops. An empty list never triggers it.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1)
			startLoadMore();
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}

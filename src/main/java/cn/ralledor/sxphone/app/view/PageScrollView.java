/*
 * Carousel that shows a list of views in a ViewPager it creates and owns. setImageViews tags each
 * view with its index and installs an adapter over a private copy of the list. When auto-scroll is
 * on, startScroll posts this Runnable, and each run advances one page, wrapping around, then posts
 * itself again. Pending runs are removed before every repost and when the view leaves the window.
 */
package cn.ralledor.sxphone.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：横向翻页显示一组View，可按间隔自动翻到下一页。
 * 每页的tag是它的序号(Integer)，点击监听由此知道点的是哪一页。
 */
public class PageScrollView extends FrameLayout implements Runnable {
	private final ViewPager pager;
	private final List<View> views = new ArrayList<View>();
	/**
	 * Seconds between automatic page turns. It starts at 3 and setScrollInterval keeps it at least
	 * 1.
	 */
	private int interval = 3;
	/**
	 * Defaults to false, so startScroll does nothing until setAutoScroll(true) is called.
	 */
	private boolean autoScroll;

	public PageScrollView(Context context) {
		this(context, null);
	}

	public PageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 设置各页，context为所在界面 */
	public void setImageViews(List<? extends View> pages, Context context) {
		views.clear();
		views.addAll(pages);
		for (int i = 0; i < views.size(); i++)
			views.get(i).setTag(i);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = views.get(position);
				// A view can have only one parent, so a page still attached elsewhere is detached
				// before it is added here.
				if (page.getParent() instanceof ViewGroup)
					((ViewGroup) page.getParent()).removeView(page);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/** 自动翻页间隔(秒) */
	public void setScrollInterval(int seconds) {
		interval = Math.max(1, seconds);
	}

	public void setAutoScroll(Boolean auto) {
		// Null counts as false.
		autoScroll = Boolean.TRUE.equals(auto);
	}

	/** 开始自动翻页 */
	public void startScroll() {
		// Removing first keeps at most one pending run, so calling this repeatedly does not speed
		// up the rotation.
		removeCallbacks(this);
		if (autoScroll)
			postDelayed(this, interval * 1000L);
	}

	@Override
	public void run() {
		// With three pages, page 2 advances to (2+1)%3 = 0. With one page or none, the page stays
		// put and only the timer is rescheduled.
		if (views.size() > 1)
			pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
		// Reposts itself, and startScroll checks autoScroll again, so turning auto-scroll off
		// stops the cycle after the current run.
		startScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}

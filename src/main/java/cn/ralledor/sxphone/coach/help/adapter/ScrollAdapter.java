/*
 * Pages a fixed list of views in a ViewPager. instantiateItem tags the view at a position with its
 * index, attaches a click listener and adds it to the pager, and destroyItem removes it again. The
 * view itself is returned as the page key, which is why isViewFromObject compares by identity.
 */
package cn.ralledor.sxphone.coach.help.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**顶部滑动小图片滚动条**/

public class ScrollAdapter extends PagerAdapter {

	/** 需要显示的view集合 */
	private List<View> views;
	 /**
	  * Package-visible so ScrollItemClickListener can test its type and start activities from it.
	  */
	 Context context;


	public ScrollAdapter(List<View> views,Context context) {
		this.views = views;
		this.context=context;
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * 返回view集合的大小
	 */
	@Override
	public int getCount() {
		// A null list reports zero pages instead of failing.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	/**
	 * 初始化position位置的界面
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		// The cast requires every view in the list to be an ImageView.
		ImageView mSystem = (ImageView) views.get(position);

		// The index stored here is what ScrollItemClickListener casts back to Integer to find the
		// tapped entry.
		mSystem.setTag(position);
		System.out.println("mSystem"+mSystem.getTag());
		mSystem.setOnClickListener(new ScrollItemClickListener(this));

		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);



	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no adapter state, which matches the empty restoreState.
		return null;
	}
	@Override
	public void startUpdate(View arg0) {
	}

}

/*
 * A first-run guide that pages through three full-screen images in a ViewPager. Each page is an
 * ImageView built in onCreate. The last one created carries an IntroduceFinishListener. Scroll
 * callbacks enable that view only while the pager sits on the final page, and a disabled view does
 * not deliver clicks.
 */
package cn.ralledor.sxphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends Activity implements
		OnPageChangeListener, OnClickListener {
	/**
	 * The array length sets both the page count and the last valid index used by goToPage and
	 * onPageScrolled.
	 */
	public static final int[] guideImages = { R.drawable.guide_loading1,
			R.drawable.guide_loading2, R.drawable.guide_loading3 };
	private ViewPager viewPager;
	private List<View> views;
	private GuideAdapter adapter;

	private ImageView iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_introduction);

		views = new ArrayList<View>();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 引导页初始化
		for (int i = 0; i < guideImages.length; i++) {
			iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ScaleType.CENTER_CROP);
			// Every page starts disabled; onPageScrolled later enables only the final page's view.
			iv.setEnabled(false);
			iv.setImageResource(guideImages[i]);
			// The same drawable is set both as the image and as the background.
			iv.setBackgroundDrawable(getResources().getDrawable(guideImages[i]));
			views.add(iv);

		}
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);

		adapter = new GuideAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// This must run after the loop, because iv then holds the last page's ImageView, so only
		// that page gets the listener.
		bindEnterButton();

	}

	private void bindEnterButton() {

		iv.setOnClickListener(new IntroduceFinishListener(this));
	}

	private void goToPage(int position) {
		// Positions outside 0 to length minus 1 are ignored; with three images, asking for 3 or -1
		// does nothing.
		if (position >= 0 && position < guideImages.length) {
			viewPager.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// 最后一页设为可点击（进入主界面）
		if (position == guideImages.length - 1) {
			// onPageScrolled reports the leftmost visible page. With three images the view is
			// enabled only while position equals 2. While swiping from page 2 back toward page 1,
			// position is already 1 and the view is disabled again.
			iv.setEnabled(true);
		} else {
			iv.setEnabled(false);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is unboxed as a page index, so it must hold an Integer.
		goToPage((Integer) v.getTag());

	}

}

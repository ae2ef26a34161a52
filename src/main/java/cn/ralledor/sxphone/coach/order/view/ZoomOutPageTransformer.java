package cn.ralledor.sxphone.coach.order.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

@SuppressLint("NewApi")
public class ZoomOutPageTransformer implements ViewPager.PageTransformer
    {
  		/**
  		 * MIN_SCALE must stay below 1, since the alpha formula divides by 1 - MIN_SCALE.
  		 */
  		private static float MIN_SCALE = 0.85f;
 	    private static float MIN_ALPHA = 0.5f;

      @Override
        public void transformPage(View view, float position)
        {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1)
            { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1)
            { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.1 the scale is 0.9; at 0.5 and beyond it stays at 0.85. A
                // 1080x1920 page at 0.85 gets horzMargin 54 and vertMargin 57.6, so it shifts 25.2
                // toward the center.
                float vertMargin = pageHeight * (1 - scaleFactor) / 5;
                float horzMargin = pageWidth * (1 - scaleFactor) / 3;
                if (position < 0)
                {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else
                {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha maps scale 0.85..1 onto 0.5..1; for example, scale 0.9 gives about 0.67.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else
            { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
}

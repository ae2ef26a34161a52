/*
 * Ends a slide animation by settling the view at its own layout bounds.
 */
package cn.ralledor.sxphone.app.util;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final View view;

    SlideAnimationListener(final View v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final int left = view.getLeft();
        final int top = view.getTop();
        final int width = view.getWidth();
        final int height = view.getHeight();

        // Reads the bounds first, clears the animation, then lays the view out again at exactly
        // those bounds. The view is then drawn at its layout position with no leftover
        // translation.
        view.clearAnimation();
        view.layout(left, top, left+width, top+height);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}

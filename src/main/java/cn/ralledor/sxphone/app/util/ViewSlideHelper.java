/*
 * Slides a view vertically from offset oy to ny in pixels over 400 ms, overshooting past the end
 * before settling. SlideAnimationListener then re-lays the view out.
 */
package cn.ralledor.sxphone.app.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewSlideHelper {
    public static void slide(final View v, final float oy, final float ny){
        final TranslateAnimation ta = new TranslateAnimation(0,0, oy, ny);
        ta.setInterpolator( new OvershootInterpolator());
        ta.setDuration(400);
        ta.setAnimationListener(new SlideAnimationListener(v));
        v.startAnimation(ta);
    }
}

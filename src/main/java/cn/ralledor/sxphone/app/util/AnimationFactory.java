/*
 * Builds a layout animation that fades each child of a list in and slides it sideways into place
 * with a small wobble. Children start one after another, so rows arrive in a staggered wave. The
 * sign of the direction argument picks the side the rows come from.
 */
package cn.ralledor.sxphone.app.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    /** 用于创建布局动画，适用于ListView的切行刷新动画 */
    public static LayoutAnimationController createLayoutAnimation(final int dir){
        // A direction of zero means no animation, and callers get null.
        if(dir==0) {
			return null;
		}
        // A positive dir starts each row offset by its own width to the right (1.0). A negative
        // dir mirrors this from the left.
        boolean isLeft2Right = dir > 0? true : false;
        float xBegin,xMid1,xMid2,xEnd;
        // The three phases overshoot the target. For dir > 0 a row moves from 1.0 to -0.02 widths,
        // then to 0.02, then settles at 0.0.
        if(isLeft2Right){
            xBegin = 1.0f;
            xMid1 = -0.02f;
            xMid2 = 0.02f;
            xEnd = 0.0f;
        }
        else{
            xBegin = -1.0f;
            xMid1 = 0.02f;
            xMid2 = -0.02f;
            xEnd = 0.0f;
        }
        Animation alphaAnim = new AlphaAnimation(0.0f,1.0f);
        alphaAnim.setDuration(50);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(alphaAnim);
        Animation transAnim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,xBegin,TranslateAnimation.RELATIVE_TO_SELF,xMid1,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        transAnim1.setInterpolator(new LinearInterpolator());
        transAnim1.setDuration(150);
        animSet.addAnimation(transAnim1);
        Animation transAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, xMid1 ,TranslateAnimation.RELATIVE_TO_SELF,xMid2,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        transAnim2.setInterpolator(new LinearInterpolator());
        transAnim2.setDuration(150);
        // Start offsets chain the slide phases over 0–150, 150–300 and 300–450 ms. The fade is
        // complete after the first 50 ms.
        transAnim2.setStartOffset(150);
        transAnim2.setFillAfter(true);
        animSet.addAnimation(transAnim2);
        Animation transAnim3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, xMid2 ,TranslateAnimation.RELATIVE_TO_SELF,xEnd,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        transAnim3.setInterpolator(new LinearInterpolator());
        transAnim3.setStartOffset(300);
        transAnim3.setDuration(150);
        animSet.addAnimation(transAnim3);
        // A delay of 0.1 starts each child one tenth of the animation length after the previous
        // child.
        LayoutAnimationController layoutAnimController = new LayoutAnimationController(animSet,0.1f);
        return layoutAnimController;
    }
}

/*
 * Builds a hint popup for a checked order from the popup_checkorder_delay_hint layout and fills
 * its two texts from the order's presale and provider explanations. showWithDelay then acts on the
 * popup. For a positive delay, it also schedules DismissRunnable on the main thread and spins the
 * hint icon.
 */
package cn.ralledor.sxphone.coach.order.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;

public class CheckOrderPopup {
    com.hmy.popwindow.e popup;
    private View mIcon;
    private CheckOrderBean order;
    public CheckOrderPopup(Activity context,CheckOrderBean order) {
        this.order=order;
        View view = View.inflate(context, R.layout.popup_checkorder_delay_hint, null);
        popup = new com.hmy.popwindow.f(context)
                .a(com.hmy.popwindow.g.PopAlert)//设置为弹窗效果
                .a(true)
                .a(view)//设置弹窗视图
                .a();
        mIcon = view.findViewById(R.id.hint_icon);
        TextView order_selltime_hint = (TextView) view.findViewById(R.id.order_selltime_hint);
        TextView order_provider_hint = (TextView) view.findViewById(R.id.order_provider_hint);
        // With a null order both texts keep what the layout defines; null fields are shown as
        // empty strings.
        if(order!=null){
            order_selltime_hint.setText(StringUtils.nullToEmpty(order.presaleexplain));
            order_provider_hint.setText(StringUtils.nullToEmpty(order.providerexplain));
        }
    }

    /**
     * 显示延时提示框
     * @param delay
     */
    public void showWithDelay(long delay) {
        if(popup != null) {
            popup.a();
        }
        // A delay of zero or less returns here, so no dismissal is scheduled and the icon does not
        // spin. Each call with a positive delay posts its own dismissal, and earlier ones are not
        // removed.
        if(delay <= 0) {
            return;
        }
        // 提示消失时间延时
        new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(this), delay);
        // 提示图标转动
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIcon, "rotation", 0f, 360f);
        if(oa.isRunning())return;
        // One repeat with RESTART gives two linear 0-to-360 turns of 4000 ms each, about 8 s in
        // total. Auto-cancel stops any other animator on the same icon rotation when this one
        // starts.
        oa.setDuration(4000);
        oa.setInterpolator(new LinearInterpolator());
        oa.setRepeatCount(1);
        oa.setRepeatMode(ObjectAnimator.RESTART); // 从0°开始到360°
        oa.setAutoCancel(true);
        oa.start();
    }
}

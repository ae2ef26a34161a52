/*
 * One-shot delay used by OrderPayCallback. It does nothing on ticks. When it finishes, it starts
 * PayResultActivity with the order under "Orders" and 0 under "Return", plays the slide
 * transition, and closes OrderActivity.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class OrderPayCountdownTimer extends CountDownTimer {
    final OrderPayCallback parentCallback;

    final Orders orders;

    OrderPayCountdownTimer(OrderPayCallback parentCallback, long millisInFuture, long countDownInterval, Orders orders) {
        super(millisInFuture, countDownInterval);
        this.parentCallback = parentCallback;
        this.orders = orders;
    }

    public void onTick(long millisUnti1inFinished) {
    }

    public void onFinish() {
        Intent intent = new Intent(parentCallback.activity, PayResultActivity.class);
        intent.putExtra("Orders", orders);
        intent.putExtra("Return", 0);
        parentCallback.activity.startActivity(intent);
        parentCallback.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // The order screen is finished after the next one starts, so Back does not return to it.
        parentCallback.activity.finish();
    }
}

/*
 * Binds a NetworkTask to an OrderReviewActivity by holding a reference to it; it adds no behaviour
 * of its own.
 */
package cn.ralledor.sxphone.coach.order.ui;

import cn.ralledor.sxphone.storage.NetworkTask;

class OrderReviewCallback extends NetworkTask {


    final OrderReviewActivity activity;

    OrderReviewCallback(OrderReviewActivity orderReviewActivity) {
        this.activity = orderReviewActivity;
    }
}

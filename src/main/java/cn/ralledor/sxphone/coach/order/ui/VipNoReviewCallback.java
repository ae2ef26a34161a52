/*
 * NetworkTask subclass that holds its VipNoReviewActivity and overrides no methods.
 */
package cn.ralledor.sxphone.coach.order.ui;

import cn.ralledor.sxphone.storage.NetworkTask;

class VipNoReviewCallback extends NetworkTask {
    final VipNoReviewActivity activity;

    VipNoReviewCallback(VipNoReviewActivity activity) {
        this.activity = activity;
    }
}

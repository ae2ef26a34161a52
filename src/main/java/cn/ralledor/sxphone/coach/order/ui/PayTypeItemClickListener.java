/*
 * Handles a tap on a payment method in OrderPaySelectedActivity's list. The tapped WayOfPay sets
 * the activity's selected trade name and pay type id, which PaySelectedCallback later reads. The
 * listener then asks the server for payment data through activity.ps, taking the coupon route when
 * a discount is active and the plain gateway route otherwise.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.app.bean.WayOfPay;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.coach.common.CoachAppState;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {


    final OrderPaySelectedActivity activity;

    PayTypeItemClickListener(OrderPaySelectedActivity orderPaySelectedActivity) {
        this.activity = orderPaySelectedActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes wayOfPay_list directly, so that list must match the adapter's rows
        // one for one.
        WayOfPay wayOfPay = activity.wayOfPay_list.get(position);
        activity.PAYTYPESELECTED = wayOfPay.getPaytradename();
        activity.payTypeId = wayOfPay.getId();
        // Both values must be non-zero for the coupon route; for example, discountRate 0.9 with
        // lastUpdateTime 0 still goes to the plain gateway.
        if (CoachAppState.discountRate != 0 && CoachAppState.lastUpdateTime != 0) {
            String lastUpdateTime = String
                    .valueOf(CoachAppState.lastUpdateTime);
            activity.ps.submitPhoneCoupon(activity.orders.getOrderno(), lastUpdateTime, activity.payTypeId + "", (Handler) activity.handler);
        } else {
            Logger.debug(
                    "",
                    ""
                            + activity.orders.getOrderno() + ""
                            + activity.orders.getPassengerphone());

            activity.ps.submitPhoneGateway(activity.orders.getOrderno(), activity.payTypeId + "", activity.handler);
        }

    }
}

/*
 * Subclassing TypeToken fixes List<WayOfPay> as a runtime type for Gson; owner only stores the
 * creating callback.
 */
package cn.ralledor.sxphone.coach.order.callback;

import cn.ralledor.sxphone.app.bean.WayOfPay;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WayOfPayTypeToken extends TypeToken<List<WayOfPay>> {
    final PayWayListCallback owner;

    WayOfPayTypeToken(PayWayListCallback payWayListCallback) {
        owner = payWayListCallback;
    }
}

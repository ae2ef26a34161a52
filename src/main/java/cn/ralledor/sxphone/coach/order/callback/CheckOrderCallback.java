/*
 * A ParseCallback for the order check that shows its own loading text and parses the reply body
 * into a CheckOrderBean.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.coach.order.bean.CheckOrderBean;
import cn.ralledor.sxphone.storage.ParseCallback;

/**
 * 下单前校验, 结果为 JSON 对象
 */
class CheckOrderCallback extends ParseCallback {

    CheckOrderCallback(OrderApi orderApi, Handler handler) {
        super(orderApi, handler, "正在校验订单", s -> bean(s, CheckOrderBean.class));
    }
}

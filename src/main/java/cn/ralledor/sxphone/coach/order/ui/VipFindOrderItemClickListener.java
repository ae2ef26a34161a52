/*
 * Opens OrderDetailActivity for a tapped order. The item at the clicked position is cast to Orders
 * and passed as "orders", together with "OrderTAG" 11, and then the slide transition plays.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.coach.order.bean.Orders;

class VipFindOrderItemClickListener implements AdapterView.OnItemClickListener {
    final VipFindOrderActivity activity;

    VipFindOrderItemClickListener(VipFindOrderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The adapter's items must be Orders for this cast to hold.
        Orders orders = (Orders) parent.getItemAtPosition(position);
        intent.putExtra("orders", orders);
        intent.putExtra("OrderTAG", 11);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

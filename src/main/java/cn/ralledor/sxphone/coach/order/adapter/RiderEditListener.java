/*
 * Opens UpdateRiderActivity to edit a rider, passing the row position under "rider" and a source
 * marker under "from". The activity is started from the adapter's inherited mContext.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.ralledor.sxphone.coach.order.ui.UpdateRiderActivity;

class RiderEditListener implements View.OnClickListener {
    final AddRiderAdapter owner;
    final int position;

    RiderEditListener(AddRiderAdapter addRiderAdapter, int position) {

        owner = addRiderAdapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) // 跳转至乘客信息修改界面
    {
        Intent intent = new Intent(owner.mContext, UpdateRiderActivity.class);
        intent.putExtra("from", "AddRiderAdppter");

        int pos = position;
        intent.putExtra("rider", pos);
        owner.mContext.startActivity(intent);
    }
}

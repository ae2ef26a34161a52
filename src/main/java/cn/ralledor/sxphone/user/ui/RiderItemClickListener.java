/*
 * Opens a tapped frequent rider for editing. It takes the rider from the activity's adapter by
 * position, fills the form through setMsg with 0 as the second argument, changes the title, hides
 * the add button and shows the add fragment.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class RiderItemClickListener implements AdapterView.OnItemClickListener {
    final RiderManagerActivity activity;

    RiderItemClickListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast assumes that the adapter holds only OftenUse items.
        final OftenUse riderUiBean = (OftenUse) activity.adapter
                .getItem(position);
        activity.setMsg(riderUiBean, 0);
        activity.setTitle("修改常用乘车人");
        activity.btn_right.setVisibility(View.GONE);// 将右侧的添加乘车人按钮隐藏
        activity.showAddFragment();// 显示添加乘车人的fragment
    }

}

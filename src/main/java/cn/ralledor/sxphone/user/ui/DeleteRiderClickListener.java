/*
 * On click, starts deleting the activity's selected frequent rider. It reads that rider's id and
 * the id of the locally stored user, then asks the server to delete, and the reply goes to a
 * DeleteRiderCallback. selectedOftenUse must be set before the click.
 */
package cn.ralledor.sxphone.user.ui;

import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.user.bean.VipUser;

class DeleteRiderClickListener implements View.OnClickListener {
    final RiderManagerActivity activity;

    DeleteRiderClickListener(RiderManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击删除
     *
     * @param v 点击的控件 点击事件view
     */
    @Override
    public void onClick(View v) {
        String oftenid = activity.selectedOftenUse.getId();
        // 调用接口
        VipUser vipUser = MyApplication.loadLocalUser().get(VipUser.class);
        String userid = vipUser.getUserid();
        activity.server.deleteOftenUse(userid, oftenid, new DeleteRiderCallback(this));
    }

}

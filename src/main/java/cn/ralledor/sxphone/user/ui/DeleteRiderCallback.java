/*
 * Handles the server reply to deleting a frequent rider. On success it finds the selected rider in
 * the activity's list by id, removes it, refreshes the adapter, toasts the reply text and closes
 * the confirm dialog. On error it closes the dialog and toasts the error. The progress and message
 * hooks do nothing.
 */
package cn.ralledor.sxphone.user.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;

class DeleteRiderCallback extends ResultHandler {
    final DeleteRiderClickListener parent;

    DeleteRiderCallback(DeleteRiderClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected void showProgress(String error) {
    }

    protected void onDeleteSuccess(String result) {
        // If no entry matches, or the selected id is null, selectIndex stays 0 and the first entry
        // is removed; an empty list throws on remove.
        int selectIndex = 0;
        String selectOftenUseId = parent.activity.selectedOftenUse.getId();
        // The whole list is scanned, so when ids repeat the last match is removed.
        for (int i = 0; i < parent.activity.data.size(); i++) {
            String oftenid = parent.activity.data.get(i).getId();
            if (selectOftenUseId != null && selectOftenUseId.equals(oftenid)) {
                selectIndex = i;
            }
        }
        parent.activity.data.remove(selectIndex);
        parent.activity.adapter.notifyDataSetChanged();// 删除成功后刷新适配器
        MyApplication.showToast(result);
        parent.activity.tipDialog.dismiss();// 取消对话框
    }

    @Override
    protected void dismissProgress(String error) {
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void onError(String error) {
        parent.activity.tipDialog.dismiss();
        MyApplication.showToast(error);
    }

    @Override
    protected void onSuccess(Object object) {
        // The payload is cast to String, so any other type throws ClassCastException.
        String t = (String) object;
        onDeleteSuccess(t);
    }

}

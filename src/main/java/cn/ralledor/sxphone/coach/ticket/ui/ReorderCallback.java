/*
 * Reacts to the reorder request started from the unfinished-order dialog. It shows and dismisses
 * the activity's progress dialog. On success it closes the unfinished-order dialog and runs the
 * refund-time check again, using the original booking reply. Failures and messages are ignored.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;

class ReorderCallback extends ResultHandler {
    final PayOrderClickListener owner;

    ReorderCallback(PayOrderClickListener payorderclicklistener) {
        owner = payorderclicklistener;
    }

    @Override
    protected void onStart(String s) {
        owner.owner.activity.myDialog.show(s);
    }

    @Override
    protected void onFinish(String s) {
        try {
            owner.owner.activity.myDialog.dismiss(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(Object obj) {
        // The raw result is expected to be a String; any other type makes this cast throw before
        // onCancelSuccess runs.
        String s = (String) obj;
        onCancelSuccess(s);
        return;
    }

    @Override
    protected void onMessage(Message message) {
    }

    @Override
    protected void onFailure(String s) {
    }

    protected void onCancelSuccess(String s) {
        owner.owner.unfinishedOrderDialog.dismiss();
        owner.owner.activity.checkRefundTimeBeforeBuy(owner.owner.activity.id, CoachAppState.cityMessage.getUrl(), CoachAppState.cityMessage.getIP(), owner.owner.vo, owner.resultMap);
    }
}

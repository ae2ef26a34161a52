/*
 * Runs dialog and list updates for SearchSchedulerActivity on the handler's thread. Message 99
 * shows the dialog, 100 refreshes the list, and 101 dismisses the dialog.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;

class SchedulerHandler extends Handler {

    final SearchSchedulerActivity activity;

    SchedulerHandler(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 99:
                if(this.activity.myDialog != null) {
                    this.activity.myDialog.show(this.activity.searchString);
                }
                break;
            case 100:
                this.activity.ll_recommend.setVisibility(8);
                this.activity.adapter.notifyDataSetChanged();
                // The dismissal is sent only when both hasFinishedR and hasFinishedB are true, so
                // the dialog stays up until both loads report.
                if(this.activity.hasFinishedR && this.activity.hasFinishedB) {
                    this.activity.schedulerHandler.sendEmptyMessageDelayed(101, 300L);
                }
                break;
            // A missing dialog is skipped, and exceptions from dismiss are caught and printed.
            case 101:
                try {
                    if(this.activity.myDialog != null) {
                        this.activity.myDialog.dismiss(this.activity.searchString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}

/*
 * Closes the schedule-query progress dialog when posted to a Handler.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

class ProgressDismissRunnable implements Runnable {

    final ScheduleQueryCallback owner;

    ProgressDismissRunnable(ScheduleQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception from dismiss is caught and printed, so it never propagates out of run.
        try {
            this.owner.activity.progressDialog.dismiss("班次查询中");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Closes the booking callback's reselectDialog, the dialog this listener is attached to for code
 * 11, then reloads the schedule list.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

class RetryDialogClickListener implements android.view.View.OnClickListener {
    final TicketBookingCallback owner;

    RetryDialogClickListener(TicketBookingCallback ticketBookingCallback) {
        owner = ticketBookingCallback;
    }

    @Override
    public void onClick(View view) {
        owner.reselectDialog.dismiss();
        owner.activity.loadSchedules();
    }
}

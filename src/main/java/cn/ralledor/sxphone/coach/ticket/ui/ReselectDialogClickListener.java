/*
 * Closes the booking callback's retryDialog and reloads the schedule list, so the user chooses
 * again from fresh data.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

class ReselectDialogClickListener implements android.view.View.OnClickListener {
    final TicketBookingCallback owner;

    ReselectDialogClickListener(TicketBookingCallback ticketBookingCallback) {
        owner = ticketBookingCallback;
    }

    @Override
    public void onClick(View view) {
        owner.retryDialog.dismiss();
        owner.activity.loadSchedules();
    }
}

/*
 * Starts a reorder request for the booking's schedule when tapped. It sends the booking reply's
 * message, the activity's user id and the schedule id, and passes itself to ReorderCallback so the
 * original reply map travels on.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

import cn.ralledor.sxphone.coach.ticket.server.OrderServer;

import java.util.HashMap;

class PayOrderClickListener implements android.view.View.OnClickListener {

    final TicketBookingCallback owner;
    final HashMap resultMap;

    PayOrderClickListener(TicketBookingCallback ticketBookingCallback, HashMap hashmap) {
        owner = ticketBookingCallback;
        resultMap = hashmap;
    }

    @Override
    public void onClick(View view) {
        OrderServer orderels = new OrderServer();
        orderels.reorder(owner.message, owner.activity.id, owner.vo.getId(), new ReorderCallback(this));
    }
}

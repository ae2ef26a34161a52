/*
 * Opens UnfinishedOrderActivity with the current server URL when the activity has a user id, then
 * closes the unfinished-order dialog.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.sxphone.coach.common.ApiUrls;
import cn.ralledor.sxphone.coach.order.ui.UnfinishedOrderActivity;

class UnfinishedOrderClickListener implements android.view.View.OnClickListener {
    final TicketBookingCallback owner;

    UnfinishedOrderClickListener(TicketBookingCallback ticketBookingCallback) {
        owner = ticketBookingCallback;
    }

    @Override
    public void onClick(View view) {
        // With an empty or null id the tap does nothing, and the dialog stays open.
        if (!TextUtils.isEmpty(owner.activity.id)) {
            Intent intent = new Intent(owner.activity, UnfinishedOrderActivity.class);
            intent.putExtra("currentHost", ApiUrls.serverUrl);
            owner.activity.startActivity(intent);
            owner.unfinishedOrderDialog.dismiss();
        }
    }
}

/*
 * Sets the city index activity's overlay view to GONE when run, and holds no other state.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final CityIndexActivity activity;

    HideOverlayRunnable(CityIndexActivity cityindexactivity) {
        activity = cityindexactivity;
    }

    @Override
    public void run() {
        activity.overlay.setVisibility(View.GONE);
    }
}

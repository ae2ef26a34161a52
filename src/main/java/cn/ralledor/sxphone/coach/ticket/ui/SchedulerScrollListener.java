/*
 * Collapses the open schedule detail and drops the stored view holder whenever the list's scroll
 * state changes.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import android.widget.AbsListView;

class SchedulerScrollListener implements AbsListView.OnScrollListener {

    final SearchSchedulerActivity activity;

    SchedulerScrollListener(SearchSchedulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs for every state change, including the return to idle. onScroll does nothing.
        this.activity.collapseDetail();
        if(this.activity.mViewHolder != null) {
            this.activity.mViewHolder = null;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}

/*
 * Follows page loading in OrderReviewActivity's WebView, moving the activity's progress bar with
 * each progress report. Once loading reaches 100 it hides the bar and dismisses the loading
 * dialog.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReviewChromeClient extends WebChromeClient {


    final OrderReviewActivity activity;

    ReviewChromeClient(OrderReviewActivity orderReviewActivity) {
        this.activity = orderReviewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.index_progressBar.setProgress(progress);
        // Progress is reported from 0 to 100, so this branch runs once the page has fully loaded.
        if (progress >= 100) {
            activity.index_progressBar.setVisibility(View.GONE);
            try {
                // Any exception while dismissing is only printed, so the bar stays hidden even if
                // the dialog call fails.
                activity.progressDialog.dismiss(activity.getResources().getString(2131427629));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows page load progress on the activity's progress bar. Once progress reaches 100, it hides the
 * bar and dismisses the progress dialog with the load-success string.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralledor.sxphone.R;

class VipNoReviewWebChromeClient extends WebChromeClient {
    final VipNoReviewActivity activity;

    VipNoReviewWebChromeClient(VipNoReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.index_progressBar.setProgress(newProgress);
        // Every report of 100 or more repeats the hide and the dismiss.
        if (newProgress >= 100) {
            activity.index_progressBar.setVisibility(View.GONE);
            // An exception from dismissing is printed and swallowed, and the bar is already hidden
            // by then.
            try {
                activity.progressDialog.dismissProgress(activity.getResources().getString(
                        R.string.loadsuccess));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

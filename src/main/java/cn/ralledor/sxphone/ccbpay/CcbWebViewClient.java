/*
 * Keeps every navigation inside the payment WebView and drives the activity's fr_ccb loading
 * overlay, showing it when a page starts and hiding it when the page finishes.
 */
package cn.ralledor.sxphone.ccbpay;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CcbWebViewClient  extends WebViewClient{
    /**
     * Reads the activity's fr_ccb field, so onCreate must assign that field before any page event
     * fires.
     */
    final ccbpayActivity activity;

    CcbWebViewClient(ccbpayActivity ccbpayActivity) {
        this.activity = ccbpayActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading the URL into the same view keeps the link inside this
        // WebView instead of passing it to the system.
        return true;
    }

    // 页面加载期间显示加载动画
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.fr_ccb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.fr_ccb.setVisibility(View.GONE);
    }
}

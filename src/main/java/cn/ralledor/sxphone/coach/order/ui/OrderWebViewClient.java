/*
 * Steers links in the dialog's web page. The bare wwwUrl closes the dialog and submits through
 * requestOrderWithInsurance. wwwUrl plus "cancelUrl" only closes it. Any other URL loads in the
 * same WebView.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.config.ServerConfig;

class OrderWebViewClient extends WebViewClient {
    final OrderActivity activity;

    final Dialog dialog;

    OrderWebViewClient(OrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtils.equalsSafe(ServerConfig.wwwUrl, url)) {
            // The order is submitted only while the dialog is still showing, so a repeated confirm
            // link does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                activity.requestOrderWithInsurance();
            }
        } else if ((ServerConfig.wwwUrl + "cancelUrl").equals(url)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView never navigates on its own.
        return true;
    }
}

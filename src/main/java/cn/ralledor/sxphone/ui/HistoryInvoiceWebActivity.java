/*
 * Web screen for invoice history. Once the base web activity is set up, it loads a fixed page
 * under ServerConfig.wwwUrl. loadPage adds a query that names the client as android and carries
 * the current token from TokenUtil.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.sxphone.app.util.TokenUtil;
import cn.ralledor.sxphone.config.ServerConfig;

/**
 * 历史发票页面
 *
 */
public class HistoryInvoiceWebActivity extends BaseWebBrowseActivity {
    @Override
    public void setListenerAction(View paramView) {

    }

    @Override
    public void onCreateFinish() {
        // Runs the base setup before loadPage, which skips loading while webView is still null.
        super.onCreateFinish();
        setTitle("", R.drawable.back, 0);
        loadPage(urlOrderDetail);
    }

    @Override
    protected void loadPage(String url) {
        StringBuilder urlBuilder = new StringBuilder();
        // Assumes url has no query string yet, so "page.html" becomes
        // "page.html?fromto=android&token=" followed by the token.
        urlBuilder.append(url).
                append("?").append("fromto=").append("android").
                append("&token=").append(TokenUtil.getToken());
        if (webView != null) {
            webView.loadUrl(urlBuilder.toString());
        }
    }

    private String urlOrderDetail = ServerConfig.wwwUrl
            + "public/www/elecinvoice/elecinvoice-invoichistory.html";
}

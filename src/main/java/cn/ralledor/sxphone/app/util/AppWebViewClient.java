/*
 * Returning true after loading the url in the same view keeps clicked links inside this WebView.
 */
package cn.ralledor.sxphone.app.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 链接都在本 WebView 打开
public class AppWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

/*
 * Prepares a WebView for the app's pages. It sets a full-size transparent layout, JavaScript with
 * DOM and database storage, geolocation, no HTTP cache and compatible mixed content. It also
 * exposes a native object to page script and installs the app's own page and chrome clients.
 * configure returns the same view so calls can be chained.
 */
package cn.ralledor.sxphone.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ralledor.sxphone.app.tool.JsCallWindowTool;
import cn.ralledor.sxphone.app.ui.BaseWebBrowseActivity;

/**
 * WebView配置器
 *
 */
public class WebViewConfigurator {

    /**
     * Log tag shared with LoggingChromeClient.
     */
    static final String TAG = "ar";

    static long lastResumeTime = 0;
    static long lastRequestTime = 0;


    /**
     * 配置指定的WebView
     * @param view a WebView object
     * @return the configured WebView object
     */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public static WebView configure(final WebView view){
        // A null view yields null without touching anything.
        if(view == null) {
			return null;
		}
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        // The view must already have layout params, from inflation or a parent, or this line
        // throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        view.setBackgroundColor(0x00000000);//set transparent background
        // No hardware or software layer is used for drawing.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.requestFocus();
        view.getSettings().setSupportZoom(true);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDatabaseEnabled(true);
        view.getSettings().setSavePassword(false);
        view.getSettings().setAllowFileAccess(true);
        // Before KitKat the database path is set explicitly to the app's databases folder; later
        // versions manage it themselves.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            String dbfolder = "/data/data/"+view.getContext().getPackageName()+"/databases/";
            view.getSettings().setDatabasePath(dbfolder);
        }
        // The geolocation database path is set only up to Android M, since from N on the setting
        // has no effect.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            String geoDbPath = view.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            view.getSettings().setGeolocationDatabasePath(geoDbPath);
        }
        view.getSettings().setGeolocationEnabled(true);
        // Every load goes to the network, ignoring cached copies.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);
        // The default zoom comes from BaseWebBrowseActivity.getZoomDensity for this view's
        // context.
        view.getSettings().setDefaultZoom(BaseWebBrowseActivity.getZoomDensity(view.getContext()));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets a secure page load some insecure subresources that the WebView judges
            // acceptable.
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page script reaches JsCallWindowTool under the name in JsCallNativeTag. On API 17 and
        // later, only its @JavascriptInterface methods are visible.
        view.addJavascriptInterface(new JsCallWindowTool(view.getContext(),view), JsCallWindowTool.JsCallNativeTag);
        bindClients(view);
        return view;
    }

    /**
     * 将WebViewClient和WebChromeClient绑定到指定的WebView
     * @param view
     */
    public static void bindClients(final WebView view){
        // Replaces any clients set earlier, so it can also be called alone to rebind clients on an
        // already configured view.
        view.setWebViewClient(new AppWebViewClient());
        view.setWebChromeClient(new LoggingChromeClient());
    }
}

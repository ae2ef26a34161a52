/*
 * An abstract activity base that hosts one WebView, built in code inside a container from the
 * layout. onCreateFinish reads intent extras and then builds and configures the WebView, attaching
 * the JsCallWindowTool bridge and the client classes. The back key and the left title button both
 * go through handleBack, which subclasses can intercept; after showLoadError, back simply closes
 * the activity. onActivityResult handles three request codes: 501 reloads the page, 502 hands the
 * "setjsdata" extra made by setResultAndFinish to page script, and the file-chooser code delivers
 * the picked Uri to the pending upload callback. onDestroy detaches and destroys the WebView.
 */
package cn.ralledor.sxphone.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.tool.ActivityStackManager;
import cn.ralledor.sxphone.app.tool.JsCallWindowTool;
import cn.ralledor.sxphone.app.view.LoadingDialog2;

import org.json.JSONObject;

/**
 * WebView的加载父类，包含loaderror显示，重载页面，setResultAndFinish传递数据
 */
public abstract class BaseWebBrowseActivity extends BaseActivity {
    /**
     * WebView容器
     */
    protected FrameLayout webContainer;
    /**
     * WebView
     */
    protected WebView webView;
    /**
     * 标题栏样式style
     */
    protected String titleStyle;
    /**
     * 可在页面加载结束后运行js
     */
    String endLoadJs;
    /**
     * 进度条
     */
    ProgressBar index_progressBar;
    /**
     * Request code that onActivityResult matches to deliver a file-chooser result to
     * mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 10000;
    /**
     * Pending upload callback; onActivityResult gives it one value (a Uri, a one-element Uri
     * array, or null) and then clears it so it is not called twice.
     */
    ValueCallback mUploadMessage;
    /**
     * 错误页面加载标识
     */
    protected boolean loadFailed;
    /**
     * 导航可用标识
     */
    protected boolean navigationEnabled = true;
    /**
     * Loading dialog, shared with the JS bridge created in initWebView.
     */
    protected LoadingDialog2 webHelper;
    /**
     * 大于0时，返回交由ActivityStackManager处理
     */
    public int resultCodeOnBack = 0;

    protected abstract void loadPage(String pageUrl);

    @Override
    public void onCreateFinish() {
        // Extras are read first, which also resets loadFailed; webView stays null until
        // initWebView runs.
        readIntentExtras();
        initWebView();

    }

    @Override
    public void setListenerAction(View v) {

    }

    /**
     * 页面回退
     */
    protected void handleBack() {
        // Once the error page is showing, back skips interception and resultCodeOnBack and just
        // finishes.
        if (loadFailed) {
            finish();
            return;
        }

        // 添加铵键拦截逻辑
        if (shouldInterceptBack()) {
            return;
        }

        // A positive code lets ActivityStackManager close activities by that code; zero or a
        // negative value finishes only this one.
        if (resultCodeOnBack > 0) {
            ActivityStackManager.getInstance().finishActivities(resultCodeOnBack);
        } else {
            finish();
        }
    }

    /**
     * 返回时拦截调用js，拦截返回true
     * 
     * @return
     */
    protected boolean shouldInterceptBack() {
        // Default: never intercept, so back always falls through.
        return false;
    }

    /**
     * 显示加载错误
     */
    protected void showLoadError() {
        // Only readIntentExtras clears this flag again.
        loadFailed = true;
        setTitle("网络异常", 2131165317, 0);
        webView.loadUrl("file:///android_asset/loaderror.html");
    }

    protected void onPageStart() {

    }

    protected void onPageEnd() {

    }

    /**
     * 
     * @Title: readIntentExtras
     * @Description: 获取Intent参数
     */
    private void readIntentExtras() {
        loadFailed = false;
        Intent i = getIntent();
        // Either extra may be absent, which leaves the field null.
        endLoadJs = i.getStringExtra("endloadjs");
        titleStyle = i.getStringExtra("titlestyle");
    }

    /**
     * 
     * @Title: initWebView
     * @Description: 配置WebView属性
     */
    @SuppressLint({ "ObsoleteSdkInt", "JavascriptInterface" })
    private void initWebView() {
        // The content view must be set before findViewById can find web_container and the progress
        // bar.
        setContentView(2131361837);
        webHelper = new LoadingDialog2(this);
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);
        // 动态创建网页视图
        webView = new WebView(mContext);
        // Adding the view to the FrameLayout gives it FrameLayout.LayoutParams, which the cast
        // below depends on.
        webContainer.addView(webView);
        // 设置不显示垂直和水平滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) webView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(params);
        // Zero is a fully transparent colour, so the container shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);// WEBVIEW保存密码功能
        webView.getSettings().setAllowFileAccess(true);
        // Below API 19 the database path is set by hand under the app's data directory.
        if (Build.VERSION.SDK_INT < 19)
            webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");

        webView.getSettings().setGeolocationEnabled(true);// 地理位置权限
        // Pages are not served from cache, so each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // 设置是否使用WIDE VIEWPORT模式。当参数为true时，HTML中viewport的属性会被相应的参考，包括当“width=device-width”时，或页面中包含<meta> 标签。当参数为false时，<meta>中的width属性将被忽略。
        webView.getSettings().setUseWideViewPort(true);
        // //WebView应该最初使用概览模式加载。
        webView.getSettings().setLoadWithOverviewMode(true);
        // //设置默认页面缩放模式
        webView.getSettings().setDefaultZoom(getZoomDensity(mContext));
        // mixed content mode
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // http,https混合模式: http images still load in an https page, http scripts do not
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach JsCallWindowTool under JsCallNativeTag; the tool gets this activity,
        // the WebView and the shared loading dialog.
        webView.addJavascriptInterface(new JsCallWindowTool(this, webView, webHelper), JsCallWindowTool.JsCallNativeTag);
        webView.setWebViewClient(new WebBrowseClient(this));
        webView.setWebChromeClient(new WebBrowseChromeClient(this));

    }

    @Override
    protected void onDestroy() {
        // The container is emptied before destroy so the WebView is detached when it is destroyed;
        // setting webView to null makes the null checks in onActivityResult skip it afterwards.
        if (webContainer != null)
            webContainer.removeAllViews();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void titleLeftonClick(TextView v) {
        handleBack();
    }

    @Override
    public void titleRightonClick(TextView v) {
        // Hands the click to a global rightButtonClick function that the loaded page is expected
        // to define.
        webView.loadUrl("javascript:rightButtonClick()");
    }

    /**
     * 对返回键拦截
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The page is reloaded whatever resultCode comes back.
        if (501 == requestCode) {
            if (webView != null) {
                webView.reload();
            }
        }
        if (502 == requestCode && RESULT_OK == resultCode && webView != null && intent != null) {
            // JSONObject.quote turns the extra into a quoted, escaped JS string, so a"b becomes
            // "a\"b"; a missing extra becomes "".
            String setjsdata = "javascript:setContentObject(" + JSONObject.quote(intent.getStringExtra("setjsdata")) + ")";
            webView.loadUrl(setjsdata);
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled or empty result becomes null, which is still sent so the page's pending
            // chooser is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // From Lollipop on, the callback takes a Uri array; older versions take a single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(new Uri[] { result });
            }
            else 
                mUploadMessage.onReceiveValue(result);
            
            mUploadMessage = null;
        }
        // The file-chooser branch returns early when there is no callback or no result, and then
        // super is not called.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 
     * @Title: getZoomDensity
     * @Description: 获取webview缩放等级
     * @param ctx
     * @return ZoomDensity
     */
    public static WebSettings.ZoomDensity getZoomDensity(Context ctx) {
        // A null context falls back to FAR.
        if (ctx == null)
            return WebSettings.ZoomDensity.FAR;
        int dpi = ctx.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoom = WebSettings.ZoomDensity.MEDIUM;
        // For example, 120 dpi gives CLOSE and 160 gives MEDIUM, while 240 or any other value,
        // such as 480, gives FAR; the initial MEDIUM is always overwritten.
        switch (dpi) {
            case 120:
                zoom = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoom = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoom = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoom = WebSettings.ZoomDensity.FAR;
                break;

        }
        return zoom;

    }


    /**
     * 传递参数返回到上一个Activity
     */
    public void setResultAndFinish(String intent) {
        // The key matches the one onActivityResult reads for request 502, so a caller that started
        // this with 502 gets the string passed to setContentObject.
        Intent i = new Intent();
        i.putExtra("setjsdata", intent);
        mContext.setResult(RESULT_OK, i);
        mContext.finish();
    }

}

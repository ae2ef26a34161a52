/*
 * Bridge object exposed to WebView JavaScript: each @JavascriptInterface method checks its input
 * and then posts a small Runnable to the activity's UI thread, since these methods are called on a
 * WebView background thread. The Runnables read this tool's package-visible activity and context
 * fields. activity is set only when the constructor's context is a BaseActivity; otherwise most
 * calls return without doing anything. The params map, given only by the four-argument
 * constructor, supplies the gotoHome target.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.ui.BWebBrowseActivity;
import cn.ralledor.sxphone.app.ui.BaseActivity;
import cn.ralledor.sxphone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.sxphone.app.view.LoadingDialog2;
import cn.ralledor.sxphone.ui.LogoActivity;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**  页面跳转工具
 */

public class JsCallWindowTool implements NotProguard {

    /**
     * Null unless the context passed in is a BaseActivity.
     */
    BaseActivity activity;
    /**
     * Used by the web-page Runnables as the Intent's source context.
     */
    Context context;
    private LoadingDialog2 titleBar;
    private WebView webView;
    public static String JsCallNativeTag="jscallwindow";

    /**
     * Set only by the four-argument constructor; while null, gotoHome does nothing.
     */
    private ConcurrentHashMap<String, Object> params;

    /** 本地 Activity 注册表 */
    private HashMap<String, String> pageRegistry = new HashMap<String, String>();

    /**
     * Uses the application context and takes no WebView, so activity is left null and methods that
     * check it return early.
     */
    public JsCallWindowTool() {
        this.context = MyApplication.getInstance().getApplicationContext();
        initPageRegistry();
    }

    public JsCallWindowTool(Context context, WebView webview) {
        this.context = context;
        this.webView = webview;
        // Only a BaseActivity context enables the UI actions; any other context leaves activity
        // null.
        if (this.context != null && this.context instanceof BaseActivity) {
            this.activity = (BaseActivity) this.context;
        }
        initPageRegistry();
    }

    public JsCallWindowTool(Context context, WebView webView, LoadingDialog2 titleBar) {
        this.context = context;
        this.webView = webView;
        this.titleBar = titleBar;
        if (this.context != null && this.context instanceof BaseActivity) {
            this.activity = (BaseActivity) this.context;
        }
        initPageRegistry();
    }

    public JsCallWindowTool(Context context, WebView webView, LoadingDialog2 titleBar, ConcurrentHashMap<String, Object> params) {
        this.context = context;
        this.webView = webView;
        this.titleBar = titleBar;
        this.params = params;
        if (this.context != null && this.context instanceof BaseActivity) {
            this.activity = (BaseActivity) this.context;
        }
        initPageRegistry();
    }


    /**
     * 跳转到首页操作
     */
    @JavascriptInterface
    public void gotoHome() {

        // Acts only when params maps goHome to "LogoActivity"; any other value, a missing key or a
        // null params does nothing.
        if (this.activity == null) return;
        String linkName = null;
        try {
            if (params != null && params.containsKey("goHome")) {
                // A non-String value throws ClassCastException, which is logged, leaving linkName
                // null.
                linkName = (String) params.get("goHome");
            }
        } catch (Exception e) {
            Logger.error(JsCallNativeTag, e.getMessage());
        }
        if ("LogoActivity".equals(linkName)) {
            Intent intent = new Intent(this.activity, LogoActivity.class);
            // Both steps are posted to the UI thread in this order, so the start runs before the
            // finish.
            this.startActivityOnUi(intent);
            this.finshCurPage();
        }

    }

    /**
     * Drops a null intent, and drops the request when there is no activity to run it on.
     */
    private void startActivityOnUi(Intent intent) {
        if (intent == null) return;
        if (activity == null) return;
        activity.runOnUiThread(new StartActivityRunnable(this, intent));
    }

    /**
     * 结束当前页面
     */
    @JavascriptInterface
    public void finshCurPage() {
        if (activity != null) {
            activity.runOnUiThread(new FinishActivityRunnable(this));
        }

    }

    /**
     * 结束栈顶的指定数量页面
     */
    @JavascriptInterface
    public void finshCurPage(String num) {
        // Null or empty text falls back to finishing just this page; otherwise
        // FinishActivitiesRunnable parses it on the UI thread, e.g. "3" finishes the top three
        // stack entries.
        if (StringUtils.isNullOrEmpty(num)) {
            finshCurPage();
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new FinishActivitiesRunnable(this, num));
        }

    }

    /**
     * 设置起始页面的结果
     */
    @JavascriptInterface
    public void setLeftButton(String resultcode) {
        // Stores the parsed code, e.g. "5" stores 5 and "abc" stores 0; unlike the other setters
        // this writes the field directly instead of posting to the UI thread.
        if (activity != null && activity instanceof BaseWebBrowseActivity) {
            int code = 0;
            try {
                code = Integer.valueOf(resultcode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ((BaseWebBrowseActivity) activity).resultCodeOnBack = code;
        }
    }

    /**
     * 关闭当前窗口并将数据返回指定页面
     */
    @JavascriptInterface
    public void closeWindowAndSetResult(String message) {
        // A BaseWebBrowseActivity handles the message through setResultAndFinish; any other
        // activity gets RESULT_OK with the message under the setjsdata extra and is finished.
        if (activity != null) {
            if (activity instanceof BaseWebBrowseActivity) {
                activity.runOnUiThread(new WebBrowseBackRunnable(this, message));
            } else {
                activity.runOnUiThread(new SetResultRunnable(this, message));
            }

        }
    }

    /**
     * 跳转到新页面
     */
    @JavascriptInterface
    public void startNewPage(String url) {
        if (StringUtils.isEmptyOrNullOrUndefined(url)) {
            return;
        }

        if (activity != null) {
            Logger.info("woxx",activity.toString());
            // Opens BWebBrowseActivity for result with request code 502.
            activity.runOnUiThread(new StartWebBrowseRunnable(this, url));
        }

    }

    /**
     * 跳转到新页面
     */
    @JavascriptInterface
    public void startNewPage(String value1, String value2) {
        if (StringUtils.isEmptyOrNullOrUndefined(value1)) {
            return;
        }
        if (activity != null) {
            // value2 is the mode: "1" gives request code 501, anything else 502.
            activity.runOnUiThread(new StartWebBrowseModeRunnable(this, value1, value2));
        }

    }

    /**
     * 打开新窗口，显示标题
     */
    @JavascriptInterface
    public void startNewPage(String value1, String value2, String title) {
        if (StringUtils.isEmptyOrNullOrUndefined(value1)) {
            return;
        }
        if (activity != null) {
            // Arguments are reordered: title becomes titleStyle and value2 the mode, e.g. ("u",
            // "1", "t") opens u with titlestyle t and request code 501.
            activity.runOnUiThread(new StartWebBrowseStyleRunnable(this, value1, title, value2));
        }

    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setWindowTitle(String title) {
        if (activity == null) return;
        // The title is applied on the UI thread as given, null included.
        activity.runOnUiThread(new SetTitleRunnable(this, title));
    }

    /**
     * 设置标题右侧按钮
     */
    @JavascriptInterface
    public void setTitleRightButton(String buttonTitle) {
        if (activity == null) return;
        // Null or empty text hides the right button; any other text shows it.
        activity.runOnUiThread(new SetRightButtonRunnable(this, buttonTitle));
    }

    /**
     * 设置标题右侧按钮和带图片的按钮
     */
    @JavascriptInterface
    public void setRightButtonAndImage(String info) {

        if (activity == null) return;
        JSONObject json = null;
        try {
            // Expected keys are buttontitle and imagename.
            json = new JSONObject(info);
        } catch (Exception e) {
        }
        // Invalid JSON leaves json null, and the posted Runnable then returns without touching the
        // button.
        activity.runOnUiThread(new RightButtonImageRunnable(this, json));

    }

    @JavascriptInterface
    public void openNewWebView(String title,String url){
        // Unlike startNewPage this does not check the url and starts BWebBrowseActivity without a
        // request code; both extras go through StringUtils.nullToEmpty.
        if (activity == null)
            return;
        Intent intent = new Intent();
        intent.setClass(activity, BWebBrowseActivity.class);
        intent.putExtra("title", StringUtils.nullToEmpty(title));
        intent.putExtra("url", StringUtils.nullToEmpty(url));
        startActivityOnUi(intent);

    }

    /** 初始化页面注册 */

    private void initPageRegistry() {
        /** 初始化注册表 */
        if(this.pageRegistry == null) {
            this.pageRegistry = new HashMap<String, String>();
        }
        // Maps a short page name to a slash-separated class path; putting an existing key again
        // replaces its value.
        this.pageRegistry.put("InvoiceWebActivity",
                "cn/ralledor/sxphone/ui/InvoiceWebActivity");
        this.pageRegistry.put("HistoryInvoiceWebActivity", "cn/ralledor/sxphone/ui/HistoryInvoiceWebActivity");
    }


}

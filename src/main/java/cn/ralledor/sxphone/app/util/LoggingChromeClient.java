/*
 * A web chrome client that writes every JavaScript alert, confirm and prompt to the error log
 * under the shared tag. Alerts are answered here; confirms and prompts fall through to the default
 * handling.
 */
package cn.ralledor.sxphone.app.util;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoggingChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message , final JsResult result) {  
        Log.e(WebViewConfigurator.TAG, "onJsAlert "+message);
        // Confirming the result and returning true marks the alert as handled with no native
        // dialog, so page script continues at once.
        result.confirm();

        return true ;  
    }  
      
    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message , final JsResult result) {  
        Log.e(WebViewConfigurator.TAG, "onJsConfirm "+message);
        // After logging, confirm uses the default WebChromeClient behaviour.
        return super.onJsConfirm(view, url, message , result);  
    }  
      
    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message,final String defaultValue,final JsPromptResult result) {  
        // Logs the page url rather than the prompt message, then uses the default handling.
        Log.e(WebViewConfigurator.TAG, "onJsPrompt "+url);
        return super.onJsPrompt(view, url, message, defaultValue, result);  
    }  
}

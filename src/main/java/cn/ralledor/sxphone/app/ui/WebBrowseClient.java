/*
 * Decides how link navigations in BaseWebBrowseActivity's WebView are handled and reacts to failed
 * loads. Empty URLs and any URL containing sendIntent are dropped. tel and mailto links go to an
 * outside app. All other links load in the same WebView. HTTP auth requests and SSL errors cancel
 * the request. Load errors show the activity's load error, except for URLs containing sendIntent.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralledor.sxphone.app.util.StringUtils;

public class WebBrowseClient   extends WebViewClient {
	final BaseWebBrowseActivity activity;

	public WebBrowseClient(BaseWebBrowseActivity activity) {
		this.activity =activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url) {
		if(StringUtils.isNullOrEmpty(url)){
			return true;
		}
		if(url.startsWith("tel:")||url.startsWith("mailto:")){
			Intent intent=new Intent(Intent.ACTION_VIEW,	Uri.parse(url));
			// If no app can handle the link, the exception is printed and the WebView stays on the
			// current page.
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// A URL containing sendIntent anywhere is swallowed, and onReceivedError likewise skips
		// its errors.
		if(url.contains("sendIntent")){
				return true;
		}

		// Loading the URL here and returning true keeps navigation inside this WebView instead of
		// handing it to an outside browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url,
							  Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host,
			String realm) {
		super.onReceivedHttpAuthRequest(view, handler,
				host, realm);
		// Cancelling after the default handling means no credentials are sent.
		handler.cancel();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description,
				failingUrl);
		if(StringUtils.isNotEmptyOrNull(failingUrl)&&!failingUrl.contains("sendIntent")){
			activity.showLoadError();
		}
	}

	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// Any SSL error cancels the load, and the default handling is not called.
		handler.cancel();
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

}

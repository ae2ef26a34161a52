/*
 * Handles chrome events for BaseWebBrowseActivity: JavaScript alert and confirm dialogs,
 * geolocation prompts, load progress, page titles and file choosing. Progress drives the
 * activity's progress bar and its page start and end hooks. When loading completes, it may also
 * run the activity's one-shot endLoadJs. Titles 404, 500, 504 or error show the activity's load
 * error. The file chooser keeps the page's callback in the activity until the result for request
 * code 10000 arrives.
 */
package cn.ralledor.sxphone.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralledor.sxphone.app.util.StringUtils;

class WebBrowseChromeClient extends WebChromeClient {
  final BaseWebBrowseActivity activity;

  WebBrowseChromeClient(BaseWebBrowseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    // Asks the user before granting location to the origin; retain is false, so the answer is not
    // remembered.
    AlertDialog.Builder geoBuilder = new AlertDialog.Builder(activity);
    geoBuilder.setTitle("提示");
    geoBuilder.setMessage(origin + " 请求使用您的位置信息");
    geoBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
      }
    });
    geoBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
      }
    });
    // Dismissing the dialog without a button denies location, so the page still gets an answer.
    geoBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        callback.invoke(origin, false, false);
      }
    });
    geoBuilder.create().show();
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

@Override
	  public void onReceivedIcon(WebView view, Bitmap icon){
	    super.onReceivedIcon(view, icon);
	  }
  @Override
  public void onProgressChanged(WebView view, int progress) {
	  // WebView reports progress from 0 to 100.
	  activity.index_progressBar.setProgress(progress);
    // A progress of 0 or less is treated as a new page starting.
    if (progress <= 0)
      activity.onPageStart();
    if (progress >= 100) {
      activity.index_progressBar.setVisibility(View.GONE);
      // Exceptions from loading the script or from onPageEnd are printed and not passed back to
      // the WebView.
      try {
        // navigationEnabled works as a one-shot flag. It is cleared before endLoadJs is loaded, so
        // if progress reaches 100 twice, the script still runs only once until the flag is set
        // again.
        if ((activity.navigationEnabled) && (StringUtils.isNotEmptyOrNull(activity.endLoadJs))) {
       	 activity.navigationEnabled = false;
       	 activity.webView.loadUrl(activity.endLoadJs);
        }
        activity.onPageEnd();
      }
      catch (Exception localException) {
        localException.printStackTrace();
      }
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
    localBuilder.setTitle("提示");
    localBuilder.setMessage(message);
    localBuilder.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result));
    // The dialog cannot be cancelled, so OK is the only way out and it confirms the result.
    // Returning true tells the WebView this client shows the dialog.
    localBuilder.setCancelable(false);
    localBuilder.create().show();

    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
    localBuilder.setTitle("确认");
    localBuilder.setMessage(message);
    localBuilder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
    localBuilder.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
    // The dialog cannot be cancelled, so the result is settled by one of the two buttons.
    localBuilder.setCancelable(false);
    localBuilder.create().show();

    return true;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    // Prompts fall back to the default WebChromeClient handling.
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    // 404, 500 and 504 must match exactly. error matches in any letter case, so Error and ERROR
    // both count.
    if ((!("404".equals(title))) && (!("500".equals(title))) && (!("504".equals(title)))) {
      if ("error".equalsIgnoreCase(title)) {
    	  activity.showLoadError();
      }
    }
    else
    	activity.showLoadError();
  }

  @Override
  @SuppressLint("NewApi")
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	  // An earlier callback still waiting for a file is answered with null, which ends that
	  // request before this one replaces it.
	  if(activity.mUploadMessage!=null){
		  activity.mUploadMessage.onReceiveValue(null);
	  }
	  activity.mUploadMessage=filePathCallback;
      Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
	  intent.addCategory(Intent.CATEGORY_OPENABLE);
	  if(fileChooserParams!=null&&fileChooserParams.getAcceptTypes()!=null&&fileChooserParams.getAcceptTypes().length>0&&!"".equals(fileChooserParams.getAcceptTypes()[0])){
		  intent.setType(fileChooserParams.getAcceptTypes()[0]);
	  }else{
		  intent.setType("*/*");
	  }
	  // The picked result comes back to the activity under request code 10000, where
	  // mUploadMessage holds the callback to answer.
	  activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"),10000);
	// Returning true tells the WebView that this client has started the chooser.
	return true;
  }

}

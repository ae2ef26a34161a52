/*
 * Click listener for the OK button of a JavaScript alert dialog. It confirms the stored JsResult
 * so the page's script continues.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener
  implements DialogInterface.OnClickListener
{
  final WebBrowseChromeClient owner;
  final JsResult result;

  JsAlertOkListener(WebBrowseChromeClient owner, JsResult result)
  {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.result.confirm();
  }
}

/*
 * Click listener for the OK button of a JavaScript confirm dialog. Confirming the stored JsResult
 * makes the page's confirm() call return true.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener
  implements DialogInterface.OnClickListener
{
  final WebBrowseChromeClient owner;
  final JsResult result;

  JsConfirmOkListener(WebBrowseChromeClient owner, JsResult result)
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

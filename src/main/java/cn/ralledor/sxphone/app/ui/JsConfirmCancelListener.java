/*
 * Click listener for the Cancel button of a JavaScript confirm dialog. Cancelling the stored
 * JsResult makes the page's confirm() call return false.
 */
package cn.ralledor.sxphone.app.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener
  implements DialogInterface.OnClickListener
{
  final WebBrowseChromeClient owner;
  final JsResult result;

  JsConfirmCancelListener(WebBrowseChromeClient owner, JsResult result)
  {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.result.cancel();
  }
}

/*
 * Clears showDialog and closes the update dialog. It cancels the download when isUpdate is set,
 * then goes to the home group screen.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

class UpdateDialogClickListener
  implements View.OnClickListener
{
  final LogoActivity activity;

  UpdateDialogClickListener(LogoActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.showDialog = false;
    this.activity.dialog.dismiss();

    if (this.activity.isUpdate)
      this.activity.downloadTask.cancel();
    this.activity.goToHomeGroup();
  }
}

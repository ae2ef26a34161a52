/*
 * Starts the download only once. The first click sets isUpdate, makes mProgress visible (0 is
 * View.VISIBLE) and starts downloadTask with the stored url; later clicks only show a toast.
 */
package cn.ralledor.sxphone.ui;

import android.view.View;

import cn.ralledor.sxphone.MyApplication;

class UpdateDownloadClickListener
  implements View.OnClickListener
{
  final LogoActivity activity;
  final String url;

  UpdateDownloadClickListener(LogoActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  public void onClick(View v)
  {
    if (!this.activity.isUpdate)
    {
    	this.activity.isUpdate = true;
    	this.activity.mProgress.setVisibility(0);
    	this.activity.downloadTask.download(this.url, this.activity.mProgress);
    }
    else
    {
      MyApplication.showToast("正在升级应用");
    }
  }
}

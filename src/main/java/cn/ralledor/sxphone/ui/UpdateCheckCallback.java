package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.bean.UpdataInfo;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.config.ServerConfig;
import cn.ralledor.sxphone.storage.SharedPrefsStore;

import com.google.gson.Gson;

class UpdateCheckCallback extends ResultHandler
{
  final LogoActivity activity;

  UpdateCheckCallback(LogoActivity activity)
  {
    this.activity = activity;
  }

  protected void onSuccess(Object result)
  {
    parseUpdateInfo((String)result);
  }

  /**
   * Parses the update JSON and reports to updateHandler: 11 when the server version is newer, 12
   * when this build is equal or newer, and 10 on any exception.
   */
  protected void parseUpdateInfo(String json)
  {
    try
    {
      UpdataInfo uf = new UpdataInfo();
      Gson gson = new Gson();
      uf = (UpdataInfo)gson.fromJson(json, UpdataInfo.class);
      LogoActivity.apkDownloadUrl = uf.getUrl();
      // The download URL is forced to https, unless the app is pointed at a plain-http server
      // (sxphone.server). A null url throws here, which ends up as message 10.
      LogoActivity.apkDownloadUrl = LogoActivity.apkDownloadUrl.replace("http://", ServerConfig.mainUrl.startsWith("http://") ? "http://" : "https://");
      SharedPrefsStore sps = MyApplication.loadLocalUser();
      String lastcleasrversion = sps.getString("lastCleasrVersion", "1.0");
      // Versions are compared part by part, as numbers. Tables are cleared once per installed
      // version: only when this build is not past the server version and is past the last cleared
      // one. For example, running 1.2 with server 1.3 and last cleared 1.1 clears.
      if ((StringUtils.compareVersions(this.activity.versionName, uf.getVersion()) <= 0) && (StringUtils.compareVersions(this.activity.versionName, lastcleasrversion) > 0))
      {
        MyApplication.syncSelectedTables(uf.getIsclear().split(","));
        // Stores the current version so the same version does not clear again on the next start.
        sps.putString("lastCleasrVersion", this.activity.versionName);
      }
      if (StringUtils.compareVersions(this.activity.versionName, uf.getVersion()) < 0)
      {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.obj = uf;
        this.activity.updateHandler.sendMessage(msg);
      }
      else if (StringUtils.compareVersions(this.activity.versionName, uf.getVersion()) >= 0)
      {
        Message msg = Message.obtain();
        msg.what = 12;
        msg.obj = uf;
        this.activity.updateHandler.sendMessage(msg);
      }
    }
    catch (Exception e)
    {
      this.activity.updateHandler.sendEmptyMessage(10);
    }
  }

  protected void onFailure(String msg)
  {
    this.activity.updateHandler.sendEmptyMessage(10);
  }

  protected void dismissProgress(String msg)
  {
  }

  protected void showProgress(String msg)
  {
  }

  protected void onMessage(Message msg)
  {
  }
}

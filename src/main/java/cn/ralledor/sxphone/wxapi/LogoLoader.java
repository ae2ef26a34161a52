/*
 * Repeats LogoFetchTask's download, decode and notify sequence, submitted from setListenerAction
 * when a share button is clicked. The logo bitmap goes into activity.bmp, and message 188 makes
 * WxShareHandler send the share. On any exception it shows a toast, calls
 * titleRightonClick(btn_right), then prints the stack trace.
 */
package cn.ralledor.sxphone.wxapi;

import android.graphics.BitmapFactory;
import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.coach.common.ApiUrls;

import java.io.InputStream;
import java.net.URL;

class LogoLoader implements Runnable {
    final WXEntryActivity activity;

    LogoLoader(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String logoUrl = ApiUrls.webUrl
                + "public/www/images/logo.png";
        try {
            URL url = new URL(logoUrl);
            // openStream does network I/O, so this has to run off the main thread, which the
            // thread pool in WXEntryActivity provides.
            InputStream is = url.openStream();
            activity.bmp = BitmapFactory.decodeStream(is);
            Message msg = Message.obtain();
            msg.obj = activity.bmp;
            msg.what = 188;
            activity.handler.sendMessage(msg);

        } catch (Exception e) {
            MyApplication.showToast("微信获取应用图标失败");
            activity.titleRightonClick(activity.btn_right);
            e.printStackTrace();
        }
    }
}

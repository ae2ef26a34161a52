/*
 * Handles messages on the activity's handler thread. For message 188 from a logo task, it sends
 * the share built from the activity's URL, title, text, logo bitmap and sso scene, then dismisses
 * the loading dialog. Other messages are ignored.
 */
package cn.ralledor.sxphone.wxapi;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;

class WxShareHandler extends Handler {
    final WXEntryActivity activity;

    WxShareHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 188) {
            System.out.println("shareURl_share:" + activity.shareURL);
            // compressBitmap produces the thumbnail at 120x120.
            WXEntryActivity.sendWebpageShare(activity.shareURL, activity.title,
                    activity.weixinsh, activity.bmp, 120, 120,
                    activity.sso);
            if (activity.progressDialog != null) {
                try {
                    // Uses the same message that onCreateFinish showed; an exception from
                    // dismissal is only logged.
                    activity.progressDialog.dismissLoading("微信分享...");
                } catch (Exception e) {
                    Logger.error("WXEntryActivity", e.toString());
                }
            }

        }
    }
}

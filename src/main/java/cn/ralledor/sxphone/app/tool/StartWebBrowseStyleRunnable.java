/*
 * Same launch as StartWebBrowseModeRunnable plus a titlestyle extra; the constructor takes url,
 * titleStyle, mode, while startNewPage in JsCallWindowTool receives url, mode, title and reorders
 * them.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Intent;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.ui.BWebBrowseActivity;

class StartWebBrowseStyleRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String url;
    final String titleStyle;
    final String mode;

    StartWebBrowseStyleRunnable(JsCallWindowTool tool, String url, String titleStyle, String mode) {
        this.tool = tool;
        this.url = url;
        this.titleStyle = titleStyle;
        this.mode = mode;
    }

    @Override
    public void run() {
        Intent intent = new Intent(tool.context, BWebBrowseActivity.class);
        intent.putExtra("url", url);
        // A null style goes through StringUtils.nullToEmpty, so the extra is always put.
        intent.putExtra("titlestyle", StringUtils.nullToEmpty(titleStyle));
        // Only "1" selects 501; every other mode, null included, selects 502.
        if ("1".equals(mode)) {
            tool.activity.startActivityForResult(intent, 501);
        } else if ("2".equals(mode)) {
            tool.activity.startActivityForResult(intent, 502);
        } else {
            tool.activity.startActivityForResult(intent, 502);
        }
    }


}

/*
 * Opens BWebBrowseActivity with the url extra for result, picking the request code from mode.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Intent;

import cn.ralledor.sxphone.app.ui.BWebBrowseActivity;

class StartWebBrowseModeRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String url;
    final String mode;

    StartWebBrowseModeRunnable(JsCallWindowTool tool, String url, String mode) {
        this.tool = tool;
        this.url = url;
        this.mode = mode;
    }


    @Override
    public void run() {
        // The tool's context is the Intent source but its activity does the launch, so the result
        // comes back to that activity.
        Intent intent=new Intent(tool.context,BWebBrowseActivity.class);
        intent.putExtra("url", url);
        // Only "1" gives 501; "2", null or any other value gives 502, e.g. mode "3" also yields
        // 502.
        if ("1".equals(mode)) {
            tool.activity.startActivityForResult(intent, 501);
        } else if ("2".equals(mode)) {
            tool.activity.startActivityForResult(intent, 502);
        } else {
            tool.activity.startActivityForResult(intent, 502);
        }
    }
}

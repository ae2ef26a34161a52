/*
 * Opens BWebBrowseActivity with the given url, always for result with request code 502, the code
 * the mode-taking variants use for every mode but "1".
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Intent;

import cn.ralledor.sxphone.app.ui.BWebBrowseActivity;

class StartWebBrowseRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String url;

    StartWebBrowseRunnable(JsCallWindowTool tool, String url) {
        this.tool = tool;
        this.url = url;
    }


    @Override
    public void run() {
        Intent intent = new Intent(tool.context, BWebBrowseActivity.class);
        intent.putExtra("url", url);
        tool.activity.startActivityForResult(intent, 502);
    }
}

/*
 * Starts a prepared Intent from the tool's activity; JsCallWindowTool posts it to the UI thread
 * only after checking that the activity is set.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final JsCallWindowTool tool;
    final Intent intent;

    StartActivityRunnable(JsCallWindowTool tool, Intent intent) {
        this.tool = tool;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.tool.activity.startActivity(intent);
    }
}

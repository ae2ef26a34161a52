/*
 * Finishes the tool's activity; finshCurPage posts it to the UI thread only when that activity is
 * set.
 */
package cn.ralledor.sxphone.app.tool;

class FinishActivityRunnable implements Runnable {
    final JsCallWindowTool tool;

    FinishActivityRunnable(JsCallWindowTool tool) {
        this.tool = tool;
    }

    @Override
    public void run() {
        this.tool.activity.finish();
    }
}

/*
 * Sets the title of the tool's activity on the UI thread, doing nothing when the tool has no
 * activity.
 */
package cn.ralledor.sxphone.app.tool;

class SetTitleRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String title;

    SetTitleRunnable(JsCallWindowTool tool, String title) {
        this.tool = tool;
        this.title = title;
    }

    @Override
    public void run() {
        if (this.tool.activity != null) this.tool.activity.setTitle(title);
    }
}

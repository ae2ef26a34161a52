/*
 * Lets a BaseWebBrowseActivity close itself with a JavaScript message through setResultAndFinish;
 * the cast holds because closeWindowAndSetResult posts this only after an instanceof check.
 */
package cn.ralledor.sxphone.app.tool;

import cn.ralledor.sxphone.app.ui.BaseWebBrowseActivity;

class WebBrowseBackRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String message;

    WebBrowseBackRunnable(JsCallWindowTool tool, String message) {
        this.tool = tool;
        this.message = message;
    }

    @Override
    public void run() {
        ((BaseWebBrowseActivity) this.tool.activity).setResultAndFinish(message);
    }

}

/*
 * Sets or hides the right title button of the tool's activity on the UI thread, from plain text.
 */
package cn.ralledor.sxphone.app.tool;

import android.view.View;

import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.ui.BaseActivity;

class SetRightButtonRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String text;

    SetRightButtonRunnable(JsCallWindowTool tool, String buttonTitle) {
        this.tool = tool;
        this.text = buttonTitle;
    }

    @Override
    public void run() {
        if (this.tool.activity == null) return;
        if (this.tool.activity instanceof BaseActivity) {
            // Null or empty hides the button and clears its text; e.g. "Save" sets that text and
            // makes the button visible.
            if (StringUtils.isNullOrEmpty(text)) {
                this.tool.activity.btn_right.setText("");
                this.tool.activity.btn_right.setVisibility(View.GONE);
            } else {
                this.tool.activity.btn_right.setText(text);
                this.tool.activity.btn_right.setVisibility(View.VISIBLE);
            }
        }
    }
}

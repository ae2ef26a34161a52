/*
 * Applies a JSON button description to the activity's right title button on the UI thread: an
 * empty buttontitle hides the button, otherwise the title is shown and, when imagename is set, a
 * drawable found by that name is placed to the right of the text.
 */
package cn.ralledor.sxphone.app.tool;

import android.view.View;

import cn.ralledor.sxphone.app.util.ResourceUtil;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.app.ui.BaseActivity;

import org.json.JSONObject;

class RightButtonImageRunnable implements Runnable {
    final JsCallWindowTool tool;
    final JSONObject buttonConfig;

    RightButtonImageRunnable(JsCallWindowTool tool, JSONObject buttonConfig) {
        this.tool = tool;
        this.buttonConfig = buttonConfig;
    }

    @Override
    public void run() {
        // A null config, from unparseable JSON in setRightButtonAndImage, leaves the button
        // unchanged.
        if (this.tool.activity == null || buttonConfig == null) return;
        if (this.tool.activity instanceof BaseActivity) {
            // optString returns an empty string for a missing key, so an absent buttontitle hides
            // the button.
            if (StringUtils.isNullOrEmpty(buttonConfig.optString("buttontitle"))) {
                this.tool.activity.btn_right.setText("");
                this.tool.activity.btn_right.setVisibility(View.GONE);
            } else {
                this.tool.activity.btn_right.setText(buttonConfig.optString("buttontitle"));
                this.tool.activity.btn_right.setVisibility(View.VISIBLE);
                // With an empty imagename, any icon set by an earlier call stays on the button.
                if (StringUtils.isNotEmptyOrNull(buttonConfig.optString("imagename"))) {
                    // Gap of 5 dp between text and icon, converted to pixels for the screen
                    // density.
                    this.tool.activity.btn_right.setCompoundDrawablePadding((int) (ResourceUtil.dpToPx(this.tool.context.getResources(), 5.0F)));
                    // Slots are left, top, right, bottom; only the right one gets the image.
                    this.tool.activity.btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableId(buttonConfig.optString("imagename")), 0);
                }
            }
        }
    }
}

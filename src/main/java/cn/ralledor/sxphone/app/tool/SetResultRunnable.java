/*
 * Returns data to the activity that started this one: puts the JavaScript message under the
 * setjsdata extra, sets RESULT_OK and finishes.
 */
package cn.ralledor.sxphone.app.tool;

import android.app.Activity;
import android.content.Intent;

class SetResultRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String data;

    SetResultRunnable(JsCallWindowTool tool, String data) {
        this.tool = tool;
        this.data = data;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        data.putExtra("setjsdata", this.data);
        // setResult has to come before finish for the caller to receive the data.
        this.tool.activity.setResult(Activity.RESULT_OK, data);
        this.tool.activity.finish();
    }
}

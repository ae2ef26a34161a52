/*
 * Static helpers for user feedback: a dialog whose commas become line breaks, and a log-then-toast
 * pair that keeps at most one toast visible by cancelling the previous one through the shared
 * static toast field.
 */
package cn.ralledor.sxphone.app.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 对日志、提示进行管理输出
 */
public class MessageUtil {

    /**
     * 显示提示框。内容会将","替换为换行
     */
    public static final void showDialog(Context context, String messsage, String title) {
        // A null message shows nothing; e.g. "a,b" is shown as two lines.
        if (messsage == null) {
            return;
        }
        String messsage2 = messsage.replace(",", "\n");
        Log.d("Util", messsage2);
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(messsage2).setNegativeButton("知道了", null).create()
                .show();
    }

    /**
     * Read and replaced by ShowToastRunnable, which runs on the UI thread.
     */
    static Toast toast;

    /**
     * 输出日志内容并提示
     *
     * @param str 日志内容
     * @param type 日志类型，可选w、e。如输出其他内容则作为输出到debug日志
     */
    public static final void logAndToast(Activity context, String str,
                                         String type) {
        // "w" logs at warn level, "e" at error, anything else, null included, at debug, all under
        // the sdkDemo tag.
        if ("w".equals(type)) {
            Log.w("sdkDemo", str);
        } else if ("e".equals(type)) {
            Log.e("sdkDemo", str);
        } else {
            Log.d("sdkDemo", str);
        }

        // Posting to the UI thread lets this be called from any thread.
        context.runOnUiThread(new ShowToastRunnable(context, str));
    }

    /**
     * 输出日志内容，如存在一个上次内容，则将上次内容替换掉
     */
    public static final void logAndToast(Activity b2b_MainActivity, String log) {
        // A null type makes the text log at debug level.
        logAndToast(b2b_MainActivity, log, null);
    }

    private static String hexDigits = "0123456789ABCDEF";
}

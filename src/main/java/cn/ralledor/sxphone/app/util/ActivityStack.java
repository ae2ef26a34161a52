/*
 * Keeps one static list of activities for the whole process, and can finish every listed activity
 * and then end the process itself.
 */
package cn.ralledor.sxphone.app.util;

import android.app.Activity;

import cn.ralledor.sxphone.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
*
*所有activity的静态管理栈，主要用来销毁整个程序中所有activity
*
*/
public class ActivityStack {


    private static List<Activity> activities = new ArrayList<Activity>();


    /**
     * 移除activity
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    /**
     * 结束所有activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        com.b.a.b.d(MyApplication.getInstance());
    	// Killing the process comes last, after each listed activity has been asked to finish.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
}

/*
 * Keeps one process-wide stack of activities that screens push and remove, so code can finish the
 * top one or the top n without holding references. The singleton and the stack are static and
 * created lazily in getInstance, the only synchronized method. Finishing an activity does not pop
 * it; entries leave only through removeActivity or clearStack.
 */
package cn.ralledor.sxphone.app.tool;

import android.app.Activity;

import cn.ralledor.sxphone.app.util.Logger;

import java.util.Stack;

/**
 * @description activity 堆栈工具
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;

    /**
     * Creates the stack along with the instance, so methods reached through getInstance find a
     * non-null stack.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    public void clearStack() {
        if (activityStack == null) return;
        if (activityStack.empty()) return;
        // Drops every reference without finishing any activity.
        activityStack.clear();
        // Logged after clearing, so the size printed is always 0.
        Logger.debug("ActivityManagerTool", "activityStack size=:" + activityStack.size() + "clearFromMain");
    }

    /**
     * add activity to stack
     */
    public void pushActivity(Activity activity) {
        if (activity == null) return;
        if (activityStack == null) return;
        // add appends at the end, the top that lastElement and finishActivities read; the same
        // activity pushed twice appears twice.
        activityStack.add(activity);
        Logger.debug("ActivityManagerTool", "activityStack size=:" + activityStack.size());
    }

    /**
     * finish the top activity
     */
    public void finishTopActivity() {
        if (activityStack == null) return;
        if (activityStack.empty()) return;
        // The top activity is finished but stays on the stack until removeActivity is called.
        Activity activity = activityStack.lastElement();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    /**
     * remove the activity but not finsh it
     */
    public void removeActivity(Activity activity) {
        if (activity == null) return;
        // Assumes getInstance has already created the stack.
        if (activityStack.empty()) return;
        // remove(Object) drops only the first matching entry, so an activity pushed twice leaves
        // one copy behind.
        activityStack.remove(activity);
    }

    /**
     * 结束栈顶的n个Activity
     * @param count 包含当前Activity
     */
    public void finishActivities(int count) {
        if (activityStack == null) return;
        if (activityStack.empty()) return;
        int size = activityStack.size();
        // Walks from the top down; e.g. size 5 and count 3 finishes indices 4, 3 and 2, a count
        // above size stops at index 0, and a count of 0 or less finishes nothing.
        for (int i = 1; i <= count && i <= size; i++) {
            Activity activity = activityStack.get(size - i);
            // Entries already finishing are skipped, so repeated calls do not finish them again.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

    }
}

/*
 * Keeps one tracker per application context. Once init registers it for lifecycle callbacks, each
 * created activity is added to a list and removed when destroyed, so finishAll can close whatever
 * is still alive. Activities created before init are never tracked.
 */
package cn.ralledor.sxphone.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理：init后跟踪所有存活的activity，退出时一并关闭
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
	private static AppManager instance;
	private final Context context;
	private final List<Activity> activities = new ArrayList<Activity>();
	private boolean inited;

	private AppManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 每个Application一个实例 */
	public static synchronized AppManager getInstance(Context context) {
		// A different application context replaces the stored instance, and the new one tracks
		// nothing until init is called on it.
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new AppManager(context);
		return instance;
	}

	/** 开始跟踪activity，多次调用只注册一次 */
	public void init() {
		// init does nothing when the application context is not an Application instance.
		if (!inited && context instanceof Application) {
			inited = true;
			((Application) context).registerActivityLifecycleCallbacks(this);
		}
	}

	/** 关闭所有activity */
	public void finishAll() {
		// Iterates a copy so that changes to activities during finishing cannot throw
		// ConcurrentModificationException; clear() empties the list before the destroy callbacks
		// arrive.
		for (Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
		activities.clear();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}

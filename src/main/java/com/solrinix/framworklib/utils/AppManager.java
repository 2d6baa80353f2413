/*
 * Keeps one process-wide stack of open activities, created lazily on the first getAppManager call
 * and shared by every caller. addActivity and removeActivity keep the stack in step with activity
 * lifetimes, currentActivity reads its top, and finishActivity removes and finishes every instance
 * of one class.
 */
package com.solrinix.framworklib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 已打开的 Activity 栈，BaseFragmentActivity 在 onCreate 时加入、onDestroy 时移除。
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return 最后加入的 Activity，栈为空时返回 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭栈中所有该类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches are collected first because removing from the Stack while the for-each loop
        // walks it would throw ConcurrentModificationException.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Exact class equality, so instances of a subclass of cls are left open.
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}

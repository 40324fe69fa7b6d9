/*
 * Keeps one process-wide stack of activities. getAppManager creates the singleton and the stack
 * together, so every use has to go through it. addActivity pushes onto the stack and
 * finishActivity removes from it. currentActivity and findActivityInstance read from the newest
 * entry down.
 */
package com.altetro.onecar.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities in start order, so that a screen can be found, the current one read,
 * and all of them closed at once (logout, expired login).
 */
public class AppManager {

    /**
     * The stack is static but is created only with the first instance. After that it is never
     * null. addActivity does no check, so the same activity can be pushed twice.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            activityStack = new Stack<>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）; null when none is open.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity: removes it from the stack and finishes it unless it is already finishing
     * or destroyed (BaseActivity calls this from onDestroy).
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first matching entry, so an activity that was added
            // twice leaves one copy in the stack.
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // a copy: finishing may come back to finishActivity and change the stack
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing at the end also empties entries that were skipped above because they were
        // already finishing.
        activityStack.clear();
    }

    /**
     * 查找堆栈中指定类的Activity; the latest one of that class, or null.
     */
    public Activity findActivityInstance(Class<? extends Activity> cls) {
        // The loop walks down from the top of the stack, so the most recently added match wins.
        // getClass().equals means that subclasses of cls never match.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity != null && activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}

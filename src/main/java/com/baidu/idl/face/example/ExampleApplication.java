/*
 * Process-wide holder for the app. onCreate caches the application object, switches off the
 * hidden-API warning and starts the network monitor. Static lists and flags hold app-wide liveness
 * settings. A name-keyed map of live activities lets any code finish them all at once: activities
 * register with addDestroyActivity and drop out with removeDestroyActivity.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.baidu.idl.face.example.network.NetWorkMonitorManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        exampleApplication = this;
        disableAPIDialog();
        NetWorkMonitorManager.getInstance().init(this);
    }

    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static List<String> livenessColorList = new ArrayList<>();
    public static boolean isOpenSound = true;
    public static boolean isOpenVideoRecord = false;

    /**
     * The map is keyed by activity class name, so a second instance of the same class replaces the
     * first. Only the latest instance of each class gets finished.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    /**
     * Returns the object stored by onCreate; if there is none yet, it creates and caches a new
     * one.
     */
    public static ExampleApplication getInstance() {
        if (exampleApplication == null) {
            exampleApplication = new ExampleApplication();
        }
        return exampleApplication;
    }

    /**
     * Be used to add the specified activity to Map.
     *
     * @param activity
     * @param activityName
     */
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    /**
     * Be used to remove the activity from Map.
     *
     * @param activityName
     */
    public static void removeDestroyActivity(String activityName) {
        destroyMap.remove(activityName);
    }

    /**
     * Be used to destroy all activity.
     */
    public static void destroyAllActivitys() {
        // Entries stay in the map after finish(); each activity leaves it only through
        // removeDestroyActivity.
        Set<String> keySet = destroyMap.keySet();
        for (String key : keySet) {
            destroyMap.get(key).finish();
        }
    }

    private static ExampleApplication exampleApplication;

    public static List<String> phoneList = new ArrayList<>();

    private void disableAPIDialog() {
        // The hidden-API warning applies from API 28, so earlier versions return at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            // Reflection marks ActivityThread's mHiddenApiWarningShown flag as true, so the
            // warning counts as already shown. Any failure to look up or set the field is only
            // printed.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String cacheData;
}

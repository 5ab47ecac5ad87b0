/*
 * Keeps one static, ordered list of open activities. The last entry added counts as the current
 * one, and both lookup and closing match activities by their fully qualified class name.
 */
package com.elsanix.yiweather.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity（由BaseActivity在onCreate/onDestroy中登记）
 */
public class ActivityManager {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（最后打开的）Activity的类名
     */
    public static String getCurrentActivityName() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1).getClass().getName();
        }
        return null;
    }

    /**
     * 关闭该类名的Activity
     */
    public static void closeActivityByName(String name) {
        // Iterates over a copy so the list can change during the loop without a
        // ConcurrentModificationException; every open instance of that class is finished, not only
        // the first.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }
}

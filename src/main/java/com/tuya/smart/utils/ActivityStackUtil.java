package com.tuya.smart.utils;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first; the activity lifecycle observer keeps it up to date.
 */
public class ActivityStackUtil {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void onCreate(Activity activity) {
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static synchronized void onDestroy(Activity activity) {
        sActivities.remove(activity);
    }

    /** The newest screen that is not finishing, or null. */
    public static synchronized Activity getForeActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized Activity findActivityByName(String className) {
        for (Activity activity : sActivities) {
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every screen but the newest. */
    public static synchronized void finishOtherActivity() {
        Activity fore = getForeActivity();
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity != fore) {
                activity.finish();
            }
        }
    }

    /** Finishes every screen but the one with this local class name. */
    public static synchronized void finishOtherActivity(String localClassName) {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    public static synchronized void exitApplication() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    public static void finishActivityAndKillProcess() {
        exitApplication();
        Process.killProcess(Process.myPid());
    }
}

package com.tuya.smart.camera.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open camera screens, so that leaving the camera (device removed, unknown device)
 * closes all of them at once.
 */
public class ActivityUtils {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void attachActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void detachActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishCamera() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }
}
